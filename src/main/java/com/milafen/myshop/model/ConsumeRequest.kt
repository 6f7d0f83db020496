/*
 * Gson request body for consume, naming the game, user and purchase token.
 */
package com.milafen.myshop.model

import com.google.gson.annotations.SerializedName

internal data class ConsumeRequest(
    @SerializedName("gameId") val gameId: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("token") val token: String,
)
