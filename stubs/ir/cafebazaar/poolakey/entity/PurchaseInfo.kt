/*
 * Stand-in for Poolakey's purchase and product entities (see ir.cafebazaar.poolakey.Payment).
 */
package ir.cafebazaar.poolakey.entity

enum class PurchaseState { PURCHASED, REFUNDED }

data class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val purchaseState: PurchaseState,
    val purchaseTime: Long,
    val productId: String,
    val dataSignature: String,
) {
    val originalJson: String
        get() = "{\"orderId\":\"$orderId\",\"purchaseToken\":\"$purchaseToken\",\"developerPayload\":\"$payload\"," +
            "\"packageName\":\"$packageName\",\"purchaseState\":${purchaseState.ordinal},\"purchaseTime\":$purchaseTime,\"productId\":\"$productId\"}"
}

data class SkuDetails(val sku: String, val type: String, val price: String, val title: String, val description: String)
