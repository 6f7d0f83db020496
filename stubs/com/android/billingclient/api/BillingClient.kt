/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), an app store that is not
 * served here: called members only. It answers with the products that a test gives to PlayStore, and
 * a purchase is unpaid (USER_CANCELED) unless a test's own call to PlayStore.pay set it (paid, or
 * pending until the test's call to PlayStore.complete, which the connected client hears of).
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID

/** The store behind the stand-in: the products on sale and the purchases made. */
object PlayStore {
    val products = mutableMapOf<String, ProductDetails>()
    val purchases = mutableListOf<Purchase>()
    private val paid = mutableMapOf<String, Int>()
    internal var listener: PurchasesUpdatedListener? = null

    fun addProduct(productId: String, title: String, priceAmountMicros: Long, priceCurrencyCode: String, formattedPrice: String) {
        products[productId] = ProductDetails(productId, title, title,
            ProductDetails.OneTimePurchaseOfferDetails(priceAmountMicros, formattedPrice, priceCurrencyCode))
    }

    /** A test's own call: the next purchase of this product is paid (or pending, with Purchase.PurchaseState.PENDING). */
    @JvmOverloads
    fun pay(productId: String, state: Int = Purchase.PurchaseState.PURCHASED) {
        paid[productId] = state
    }

    /** A test's own call: the pending purchase is paid, and the last connected client hears of it. */
    fun complete(purchaseToken: String) {
        val purchase = purchases.first { it.purchaseToken == purchaseToken }
        purchase.purchaseState = Purchase.PurchaseState.PURCHASED
        listener?.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), mutableListOf(purchase))
    }

    internal fun takePayment(productId: String): Int? = paid.remove(productId)

    fun clear() {
        products.clear(); purchases.clear(); paid.clear()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "") {
    override fun toString() = "BillingResult{responseCode=$responseCode, debugMessage=$debugMessage}"
}

class AccountIdentifiers(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)

class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    var purchaseState: Int,
    val developerPayload: String,
    val accountIdentifiers: AccountIdentifiers?,
) {
    val orderId: String? = "GPA." + purchaseToken.take(8)
    val quantity: Int = 1
    var isAcknowledged: Boolean = false
        internal set
    val originalJson: String get() = "{\"productId\":\"${products.first()}\",\"purchaseToken\":\"$purchaseToken\",\"purchaseState\":$purchaseState}"
    /**
     * Empty, where the library gives the store's signature of originalJson.
     */
    val signature: String = ""

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun toString() = "Purchase$originalJson"
}

class ProductDetails(val productId: String, val title: String, val description: String, val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?) {
    class OneTimePurchaseOfferDetails(val priceAmountMicros: Long, val formattedPrice: String, val priceCurrencyCode: String)
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)
class PurchasesResult(val billingResult: BillingResult, val purchasesList: MutableList<Purchase>)
class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = BillingClient.ProductType.INAPP
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = BillingClient.ProductType.INAPP
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>, val obfuscatedAccountId: String?, val obfuscatedProfileId: String?) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails) {
        class Builder {
            private var details: ProductDetails? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun build() = ProductDetailsParams(details!!)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        private var accountId: String? = null
        private var profileId: String? = null
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun setObfuscatedAccountId(id: String) = apply { accountId = id }
        fun setObfuscatedProfileId(id: String) = apply { profileId = id }
        fun build() = BillingFlowParams(list, accountId, profileId)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

interface BillingClientStateListener {
    fun onBillingServiceDisconnected()
    fun onBillingSetupFinished(billingResult: BillingResult)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    var isReady = false
        private set

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * Builds with no listener and without enablePendingPurchases, both of which the library's
         * build rejects.
         */
        fun build() = BillingClient(listener)
    }

    /**
     * Ready at once, and setup is reported before this returns; the library connects to the store
     * asynchronously.
     */
    fun startConnection(stateListener: BillingClientStateListener) {
        isReady = true
        PlayStore.listener = listener
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    /**
     * The purchase result reaches the listener before this returns, with no purchase screen; the
     * library reports it later, after the user's choice.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = params.productDetailsParamsList.first().productDetails.productId
        val state = PlayStore.takePayment(productId)
        if (state == null) {
            listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "not paid"), null)
            return BillingResult(BillingResponseCode.OK)
        }
        val purchase = Purchase(listOf(productId), UUID.randomUUID().toString(), state, "",
            AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId))
        PlayStore.purchases.add(purchase)
        listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        val purchase = PlayStore.purchases.find { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        responseListener.onAcknowledgePurchaseResponse(
            BillingResult(if (purchase == null) BillingResponseCode.ITEM_NOT_OWNED else BillingResponseCode.OK))
    }

    /**
     * The product type is ignored: purchases of every type are returned, unlike the library.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, responseListener: PurchasesResponseListener) {
        responseListener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), PlayStore.purchases.toMutableList())
    }

    internal fun consume(token: String): BillingResult =
        BillingResult(if (PlayStore.purchases.removeIf { it.purchaseToken == token }) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED)

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), PlayStore.purchases.toMutableList())

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val found = params.productList.mapNotNull { PlayStore.products[it.productId] }
    return ProductDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), found)
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    ConsumeResult(consume(params.purchaseToken), params.purchaseToken)
