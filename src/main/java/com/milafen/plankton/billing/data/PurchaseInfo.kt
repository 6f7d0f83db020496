/*
 * Purchase record whose map form renames productId to sku.
 */
package com.milafen.plankton.billing.data

import java.io.Serializable

data class PurchaseInfo(
    val productId: String,
    val productType: String,
    val price: Double,
    val currency: String,
    val orderId: String? = null
) {

    /**
     * productType and orderId are left out; String and Double values both fit the Serializable
     * value type.
     */
    fun toMap(): Map<String, Serializable> {
        return mapOf(
            "sku" to productId,
            "price" to price,
            "currency" to currency
        )
    }
}
