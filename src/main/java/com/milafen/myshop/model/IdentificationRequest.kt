/*
 * Gson body naming game and user, sent by getPurchases and init.
 */
package com.milafen.myshop.model

import com.google.gson.annotations.SerializedName

internal data class IdentificationRequest(
    @SerializedName("gameId") val gameId: String,
    @SerializedName("userId") val userId: String,
)
