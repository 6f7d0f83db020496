/*
 * Describes an ad impression record whose properties Gson maps to and from the snake_case JSON
 * keys named in each SerializedName annotation.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so Gson leaves a property null when its key is absent; value_micros is
 * read as a whole Long.
 */
data class TenjinAdmobAdImpression(
    @SerializedName("precision_type")
    val precisionType: Int?,
    @SerializedName("ad_unit_id")
    val adUnitId: String?,
    @SerializedName("currency_code")
    val currencyCode: String?,
    @SerializedName("mediation_adapter_class_name")
    val mediationAdapterClassName: String?,
    @SerializedName("response_id")
    val responseId: String?,
    @SerializedName("value_micros")
    val valueMicros: Long?
)
