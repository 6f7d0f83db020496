/*
 * Connects the shared billing flow in BillingProvider to the Google Play Billing client, for
 * one-time (INAPP) products only. A purchase starts in launchPurchaseFlow, which fetches the
 * product's details, records its price and opens the Play purchase screen. The outcome comes back
 * through the PurchasesUpdatedListener and handlePurchasesResult, matched against the helper's
 * ongoing sku. It then goes to handlePurchaseState, which reports the status and calls
 * finishPurchase. The caller later settles each purchase token with acknowledgePurchase or
 * consume, which send the final result and tell the purchase tracker to resend and then forget
 * that token. Query and consume calls run as coroutines on the IO dispatcher in the one scope
 * field, while acknowledge and ongoing-purchase lookups use the client's callback forms.
 */
package com.milafen.plankton.billing.googleplay

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.milafen.plankton.analytics.providers.tenjin.PurchaseTracker
import com.milafen.plankton.billing.BillingHelper
import com.milafen.plankton.billing.BillingProvider
import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseInfo
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.helper.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import plankton.utils.PluginUtils
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Play billing provider whose events go out through the BillingProvider base class, with purchase
 * tracking handed to tenjinHelper.
 */
class GooglePlayBilling(
    billingHelper: BillingHelper, private val tenjinHelper: PurchaseTracker
) : BillingProvider(billingHelper) {
    private val logTag = "GooglePlayBilling"
    /**
     * Scope with no dispatcher of its own; each launch below names Dispatchers.IO, so suspend
     * billing calls and their result messages run off the main thread.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext)

    /**
     * Built while the object is constructed, so every purchase update from any launched flow
     * reaches handlePurchasesResult through the listener attached here.
     */
    private val billingClient = BillingClient.newBuilder(PluginUtils.getApplication())
        .setListener(createPurchasesListener()).enablePendingPurchases().build()

    /**
     * Reports the acknowledge outcome from the client's callback, not from this call, so the final
     * result event arrives asynchronously.
     */
    override fun acknowledgePurchase(purchaseToken: String) {
        LogHelper.logDebug(logTag, "[Ack] Acknowledging purchase with token: $purchaseToken")
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken).build()
        billingClient.acknowledgePurchase(params) { billingResult ->
            LogHelper.logDebug(
                logTag,
                "[Ack] onAcknowledgePurchaseResponse() called. billingResult: $billingResult"
            )
            if (BillingResponseCode.OK == billingResult.responseCode) {
                sendPurchaseFinalResultEvent(
                    true, purchaseToken
                )
                // Only a successful acknowledge asks the tracker to resend the stored purchase for
                // this token.
                tenjinHelper.resendPurchase(purchaseToken)
            } else {
                sendPurchaseFinalResultEvent(
                    false,
                    purchaseToken,
                    BillingError.fromResponseCode(billingResult.responseCode)
                )
            }
            // Runs on success and on failure, so the tracker drops the token either way and a
            // failed acknowledge is not resent later.
            tenjinHelper.removePurchase(purchaseToken)

        }
    }

    /**
     * Empty identifier strings mean "not supplied"; the checks below leave those fields unset on
     * the flow params.
     */
    private fun launchBillingFlow(
        billingClient: BillingClient,
        productDetail: ProductDetails,
        obfuscatedAccountId: String = "",
        obfuscatedProfiledId: String = ""
    ) {
        LogHelper.logDebug(
            logTag, "Launching billing flow for $productDetail"
        )
        // Price info and tracker details are saved before the Play screen opens, so they are
        // already stored when the purchase update arrives later.
        reportPrice(productDetail)
        // getPrice is passed as a function so the tracker can turn the micro amounts of these
        // details into units itself.
        tenjinHelper.saveProductDetails(productDetail,::getPrice)
        val params = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail)
                .build()
        )
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(params)
        if (obfuscatedAccountId.isNotEmpty()) {
            flowParams.setObfuscatedAccountId(obfuscatedAccountId)
        }

        if (obfuscatedProfiledId.isNotEmpty()) {
            flowParams.setObfuscatedProfileId(obfuscatedProfiledId)
        }

        // Needs a current activity to host the purchase screen. The launch result is only logged;
        // the purchase outcome arrives later through the purchases listener.
        val result: BillingResult = billingClient.launchBillingFlow(
            PluginUtils.getCurrentActivity()!!, flowParams.build()
        )
        LogHelper.logDebug(
            logTag, "Billing flow result: $result"
        )
    }

    /**
     * Turns the matched purchase into one flow result event. A null purchase means no purchase in
     * the update matched the ongoing sku.
     */
    private fun handlePurchaseState(ongoingPurchase: Purchase?) {
        if (ongoingPurchase != null) {
            LogHelper.logDebug(
                logTag, "[Update] Purchase state: ${ongoingPurchase.purchaseState}"
            )
            when (ongoingPurchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    sendPurchaseFlowResultEvent(
                        PurchaseStatus.Purchased,
                        null,
                        ongoingPurchase.purchaseToken,
                        ongoingPurchase.developerPayload,
                        ongoingPurchase.accountIdentifiers?.obfuscatedAccountId,
                        ongoingPurchase.accountIdentifiers?.obfuscatedProfileId
                    )
                    tenjinHelper.reportPurchase(ongoingPurchase)
                    // Reporting to the tracker comes before finishPurchase, so the purchase is
                    // recorded before the base class goes on to settle the token.
                    finishPurchase(ongoingPurchase.purchaseToken)
                }

                // A pending purchase is reported with its token and identifiers but is not
                // finished; it is left for a later update or query.
                Purchase.PurchaseState.PENDING -> sendPurchaseFlowResultEvent(
                    PurchaseStatus.Pending,
                    BillingError.PURCHASE_PENDING,
                    ongoingPurchase.purchaseToken,
                    ongoingPurchase.developerPayload,
                    ongoingPurchase.accountIdentifiers?.obfuscatedAccountId,
                    ongoingPurchase.accountIdentifiers?.obfuscatedProfileId
                )

                else -> sendPurchaseFlowResultEvent(
                    PurchaseStatus.Failed, BillingError.PURCHASE_UNSPECIFIED
                )
            }
        } else {
            sendPurchaseFlowResultEvent(
                PurchaseStatus.Failed, BillingError.PURCHASE_NULL
            )
        }
    }

    /**
     * Converts Play micro amounts to currency units: 1990000 gives 1.99, and a null amount gives
     * 0.0.
     */
    private fun getPrice(price: Long?):Double{
        return (price ?: 0L) / 1000000.0
    }

    /**
     * Handles every update from the purchases listener, whether the user bought, cancelled or hit
     * an error.
     */
    private fun handlePurchasesResult(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        LogHelper.logDebug(
            logTag, "[Update] PurchasesResult. $billingResult, purchases: $purchases"
        )
        // Only the purchase whose products contain the helper's ongoing sku is considered; other
        // purchases in the same update are ignored.
        val ongoingPurchase = purchases?.let {
            findOngoingPurchase(it)
        }
        // The order id is stored before the response code is checked, so a matched purchase
        // updates it even when the code is not OK.
        ongoingPurchase?.orderId?.let {
            billingHelper.updateOrderId(it)
        }
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                LogHelper.logDebug(
                    logTag, "[Update] Purchase Response is OK: $ongoingPurchase"
                )
                handlePurchaseState(ongoingPurchase)
            }

            // Play refuses to sell an owned item again, so the existing purchase is looked up and
            // reported instead of a plain failure.
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                LogHelper.logDebug(
                    logTag, "[Update] Purchased item already owned"
                )
                queryAndHandleOwned()
            }

            else -> {
                LogHelper.logDebug(
                    logTag, "[Update] Purchase Error. billingResult: $billingResult"
                )
                sendPurchaseFlowResultEvent(
                    PurchaseStatus.Failed, BillingError.fromResponseCode(billingResult.responseCode)
                )
            }
        }

    }

    /**
     * Lists the user's current in-app purchases and sends them as PurchaseItem entries with a
     * status taken from getPurchaseStatusOf.
     */
    override fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        scope.launch(Dispatchers.IO) {
            val purchasesResult: PurchasesResult = billingClient.queryPurchasesAsync(params)
            LogHelper.logDebug(
                logTag, "[Purchases] Raw result Count: ${purchasesResult.purchasesList.size}, billingResult: ${purchasesResult.billingResult}"
            )
            LogHelper.logDebug(
                logTag, "[Purchases] Raw result purchases: ${purchasesResult.purchasesList}"
            )
            // The sku is the purchase's first product ID (held in orderId), not the Play order ID.
            val purchaseItems =purchasesResult.purchasesList.map { purchase->
                val orderId = purchase.products.first()
                // A purchased item that is already acknowledged maps to Acked, which tells it
                // apart from one still waiting to be settled.
                val status = getPurchaseStatusOf(purchase)
                return@map PurchaseItem(
                    sku = orderId,
                    token = purchase.purchaseToken,
                    status = status,
                    payload = purchase.developerPayload,
                    obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId,
                    obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId
                )
            }
            // On error the mapped items are discarded and an empty list is sent in their place.
            if (isErrorResult(purchasesResult.billingResult)) {
                sendPurchasesMessage(false)
                LogHelper.logDebug(logTag, "[Purchases] Purchases result: ${purchasesResult.billingResult}, PurchaseItems: $purchaseItems")
            } else {
                sendPurchasesMessage(true, purchaseItems)
            }
        }
    }

    /**
     * Each failed attempt calls initialize with tryCount raised by one; any limit on retries is
     * left to initialize.
     */
    override fun startConnection(tryCount: Int) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // The flag is cleared in both callbacks so that initialize can start a new
                // attempt.
                initializing.set(false)
                LogHelper.logDebug(
                    logTag, "[Init] onBillingServiceDisconnected, tryCount: $tryCount"
                )
                initialize(tryCount + 1)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                initializing.set(false)
                LogHelper.logDebug(
                    logTag, "[Init] onBillingSetupFinished. result: $billingResult"
                )
                // Readiness is decided by isReady rather than the result code, so a setup result
                // with an error code still leads to a retry.
                if (!billingClient.isReady) {
                    initialize(tryCount + 1)
                } else {
                    sendInitResult(true)
                }
            }
        })
    }

    /**
     * Callback-based lookup of the purchase matching the ongoing sku. The query's billing result
     * is not checked, so an error or an empty list ends in onNotFound.
     */
    private fun queryOngoingPurchase(
        billingClient: BillingClient, onFound: (Purchase) -> Unit, onNotFound: () -> Unit
    ) {
        val params =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        billingClient.queryPurchasesAsync(params) { _, purchases ->
            val ongoingPurchase: Purchase? = findOngoingPurchase(purchases)

            if (ongoingPurchase != null) {
                onFound(ongoingPurchase)
            } else {
                onNotFound()
            }
        }
    }

    // Hands the product's price and currency to the billing helper before the flow starts
    private fun reportPrice(productDetail: ProductDetails) {
        // The type is always the fixed string shown, and a product with no one-time offer is
        // recorded with price 0.0 and currency "None".
        billingHelper.restorePurchaseInfo(
            PurchaseInfo(
                productDetail.productId,
                "noads",
                getPrice(productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros),
                productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "None"
            )
        )
    }

    /**
     * Fetches details for the single sku, then starts the Play flow; the start event tells the
     * caller whether the screen could be opened.
     */
    override fun launchPurchaseFlow(
        sku: String,
        payload:String?,
        obfuscatedAccountId: String,
        obfuscatedProfiledId: String
    ) {
        val productDetailParams = buildProductDetailsParams(listOf(sku))
        scope.launch(Dispatchers.IO) {
            val productDetailsResult =
                billingClient.queryProductDetails(productDetailParams)
            // The list returned by the query is searched by productId, and a null list is treated
            // the same as a missing product.
            val productDetail = productDetailsResult.productDetailsList?.find {
                it.productId == sku
            }

            LogHelper.logDebug(
                logTag,
                "[Purchase] ProductDetail: $productDetail"
            )

            // An error code wins over a found product, so no flow is launched whenever the query
            // itself failed.
            if (isErrorResult(productDetailsResult.billingResult)) {
                sendPurchaseFlowStartEvent(false, BillingError.fromResponseCode(productDetailsResult.billingResult.responseCode))
            } else {
                if (productDetail != null) {
                    launchBillingFlow(
                        billingClient,
                        productDetail,
                        obfuscatedAccountId,
                        obfuscatedProfiledId
                    )
                    sendPurchaseFlowStartEvent(true, null)
                } else {
                    sendPurchaseFlowStartEvent(
                        false, BillingError.SKU_NOT_FOUND
                    )
                }
            }
        }
    }

    /**
     * Sends one message holding details for every product returned; products Play does not know
     * are simply left out of the list.
     */
    override fun querySkuDetails(skuList: List<String>) {
        val productDetailParams = buildProductDetailsParams(skuList)
        scope.launch(Dispatchers.IO) {
            val productDetailsResult =
                billingClient.queryProductDetails(productDetailParams)

            val productDetails = productDetailsResult.productDetailsList?.map { productDetail ->
                val price =
                    productDetail.oneTimePurchaseOfferDetails?.formattedPrice ?: ""

                // Divides the micro amount by one million, so 990000 becomes 0.99 despite the
                // variable's name; a missing offer gives 0.0.
                val priceAmountMicros =
                    (productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros
                        ?: 0L) / (1E6)
                val priceCurrencyCode =
                    productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                ProductDetail(
                    productDetail.productId,
                    price,
                    priceAmountMicros,
                    priceCurrencyCode,
                    productDetail.title,
                    productDetail.description
                )
            }

            // An empty or null list counts as failure even when the billing result is OK, so the
            // caller gets success only with at least one product.
            if (isErrorResult(productDetailsResult.billingResult) || productDetails.isNullOrEmpty()) {
                sendSkuDetailsResultMessage(false)
                LogHelper.logDebug(
                    logTag,
                    "[SKU Details] billingResult: ${productDetailsResult.billingResult}, ProductDetails: $productDetails"
                )
            } else {
                sendSkuDetailsResultMessage(true, productDetails)
                LogHelper.logDebug(
                    logTag,
                    "[SKU Details] billingResult: ${productDetailsResult.billingResult}, ProductDetails: $productDetails"
                )
            }
        }
    }

    private fun isErrorResult(billingResult: BillingResult): Boolean {
        return billingResult.responseCode != BillingResponseCode.OK
    }

    /**
     * PENDING maps to Pending; PURCHASED maps to Acked or Purchased depending on acknowledgement;
     * any other state maps to Failed.
     */
    private fun getPurchaseStatusOf(purchase: Purchase): PurchaseStatus {
        return when {
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> {
                PurchaseStatus.Pending
            }

            purchase.purchaseState == Purchase.PurchaseState.PURCHASED -> {
                if (purchase.isAcknowledged) {
                    PurchaseStatus.Acked
                } else {
                    PurchaseStatus.Purchased
                }
            }

            else -> {
                PurchaseStatus.Failed
            }
        }
    }

    /**
     * Every requested id is queried as an INAPP product, so subscription ids get no details back
     * from these params.
     */
    private fun buildProductDetailsParams(skus: List<String>): QueryProductDetailsParams {
        val skuList = skus.map { sku ->
            QueryProductDetailsParams.Product.newBuilder().setProductId(sku)
                .setProductType(BillingClient.ProductType.INAPP).build()
        }

        return QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
    }

    override val tag: String
        get() = logTag

    /**
     * Consuming settles the token and lets the same product be bought again; the reporting follows
     * the same order as acknowledgePurchase.
     */
    override fun consume(purchaseToken:String) {
        scope.launch(Dispatchers.IO) {
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken).build()

            val consumeResult: ConsumeResult = billingClient.consumePurchase(params)

            LogHelper.logDebug(
                logTag,
                "[Consume] Consume Result: $consumeResult"
            )
            if (isErrorResult(consumeResult.billingResult)) {
                sendPurchaseFinalResultEvent(
                    false,
                    purchaseToken,
                    BillingError.fromResponseCode(consumeResult.billingResult.responseCode)
                )
            } else {
                sendPurchaseFinalResultEvent(
                    true, purchaseToken
                )
                tenjinHelper.resendPurchase(purchaseToken)

            }
            // As in acknowledgePurchase, the tracker forgets the token whether or not the consume
            // succeeded.
            tenjinHelper.removePurchase(purchaseToken)
        }
    }

    override fun isBillingReady(): Boolean {
        return billingClient.isReady
    }

    /**
     * Every update from the Play client goes straight to handlePurchasesResult, with no filtering
     * here.
     */
    private fun createPurchasesListener(): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult: BillingResult, purchases ->
            LogHelper.logDebug(logTag, "[Update] OnPurchasesUpdated")
            handlePurchasesResult(billingResult, purchases)
        }
    }

    /**
     * Used when Play says the item is already owned. An unacknowledged purchase is reported with
     * its token so the caller can still settle it. An acknowledged one is reported as Purchased
     * without a token.
     */
    private fun queryAndHandleOwned(){
        queryOngoingPurchase(billingClient, { ongoingPurchase: Purchase ->
            if (!ongoingPurchase.isAcknowledged) {
                sendPurchaseFlowResultEvent(
                    PurchaseStatus.Purchased,
                    null,
                    ongoingPurchase.purchaseToken,
                    ongoingPurchase.developerPayload,
                    ongoingPurchase.accountIdentifiers?.obfuscatedAccountId,
                    ongoingPurchase.accountIdentifiers?.obfuscatedProfileId
                )
            } else {
                sendPurchaseFlowResultEvent(
                    PurchaseStatus.Purchased
                )
            }
        }, {
            // No matching owned purchase was found, so the flow is reported as failed with a null
            // purchase.
            sendPurchaseFlowResultEvent(
                PurchaseStatus.Failed, BillingError.PURCHASE_NULL
            )
        })
    }
    /**
     * Returns the first purchase whose product list contains the helper's current ongoing sku, or
     * null when none does or the list is empty.
     */
    private fun findOngoingPurchase(purchases: MutableList<Purchase>): Purchase? {
        val ongoingPurchase = purchases.firstOrNull { purchase ->
            purchase.products.contains(billingHelper.getOngoingSku())
        }

        LogHelper.logDebug(logTag, "OngoingPurchase: $ongoingPurchase")

        return ongoingPurchase
    }

}
