/*
 * Holds a price and its currency string together as one value.
 */
package com.milafen.plankton.analytics.providers.tenjin.data

data class PurchasePriceCurrency(
    val price: Double,
    val currency: String,
)
