/*
 * Gson-mapped reply that carries only a deviceId, typed as non-null String.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class GeneralResponse(
    @SerializedName("deviceId") val deviceId: String,
)
