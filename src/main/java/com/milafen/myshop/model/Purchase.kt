/*
 * One entry of the getPurchases response list, as Gson decodes it; date stays a raw string.
 */
package com.milafen.myshop.model

import com.google.gson.annotations.SerializedName

internal data class Purchase(
    @SerializedName("date") val date: String,
    @SerializedName("purchaseToken") val purchaseToken: String,
    @SerializedName("sign") val sign: String,
    @SerializedName("sku") val sku: String,
)
