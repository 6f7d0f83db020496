/*
 * Holds one product's listing fields, with Gson names identical to the property names, and can
 * expose them as a string-keyed map.
 */
package com.milafen.plankton.billing.data

import com.google.gson.annotations.SerializedName

data class ProductDetail(
    @SerializedName("sku") val sku: String,
    @SerializedName("priceFormatted") val priceFormatted: String,
    @SerializedName("priceAmount") val priceAmount: Double,
    @SerializedName("priceCurrency") val priceCurrency: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String
) {
    /**
     * Map keys repeat the serialized names, so the map and Gson JSON use the same field names;
     * priceAmount stays a Double, which is why values are typed Any.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "sku" to sku,
            "priceFormatted" to priceFormatted,
            "priceAmount" to priceAmount,
            "priceCurrency" to priceCurrency,
            "title" to title,
            "description" to description
        )
    }
}
