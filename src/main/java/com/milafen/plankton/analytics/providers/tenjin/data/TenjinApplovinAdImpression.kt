/*
 * Describes a second ad impression record, which Gson maps between the snake_case JSON keys and
 * camelCase properties through SerializedName.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

import com.google.gson.annotations.SerializedName

/**
 * All nine fields are nullable, and revenue is a Double while revenue_precision is a String,
 * unlike the Int precision_type in TenjinAdmobAdImpression.
 */
data class TenjinApplovinAdImpression(
    @SerializedName("format")
    val format: String?,
    @SerializedName("revenue_precision")
    val revenuePrecision: String?,
    @SerializedName("ad_unit_id")
    val adUnitId: String?,
    @SerializedName("network_placement")
    val networkPlacement: String?,
    @SerializedName("placement")
    val placement: String?,
    @SerializedName("revenue")
    val revenue: Double?,
    @SerializedName("creative_id")
    val creativeId: String?,
    @SerializedName("network_name")
    val networkName: String?,
    @SerializedName("ad_revenue_currency")
    val adRevenueCurrency: String?
)
