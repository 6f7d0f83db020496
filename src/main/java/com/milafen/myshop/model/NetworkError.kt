/*
 * Error body read by Gson; code and message may each be null.
 */
package com.milafen.myshop.model

import com.google.gson.annotations.SerializedName

internal data class NetworkError(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
)
