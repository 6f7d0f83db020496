/*
 * Gson-mapped settings record whose every property is nullable, so a key absent from the JSON
 * leaves that property null rather than failing.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

/**
 * The three custom dimension lists stay separate fields, 01 to 03, and infoLog and verboseLog are
 * nullable Booleans, so callers must handle null as a third case besides true and false.
 */
data class GameAnalyticsConfig(
    @SerializedName("gameKey") val gameKey: String?,
    @SerializedName("secretKey") val secretKey: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("resourceCurrencies") val resourceCurrencies: List<String>?,
    @SerializedName("resourceItemTypes") val resourceItemTypes: List<String>?,
    @SerializedName("customDimensions01") val customDimensions01: List<String>?,
    @SerializedName("customDimensions02") val customDimensions02: List<String>?,
    @SerializedName("customDimensions03") val customDimensions03: List<String>?,
    @SerializedName("buildVersion") val buildVersion: String?,
    @SerializedName("infoLog") val infoLog: Boolean?,
    @SerializedName("verboseLog") val verboseLog: Boolean?,
)
