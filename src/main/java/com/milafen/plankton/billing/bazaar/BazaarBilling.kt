/*
 * Connects the plugin's billing layer to Bazaar in-app billing through the Poolakey library,
 * turning each BillingProvider request into a call on the shared Payment held by PaymentManager
 * and each Poolakey callback into a result event. startConnection must run first, because it
 * creates that Payment and Connection. Until then consume, queryPurchases and querySkuDetails do
 * nothing and isBillingReady returns false. Purchases go through PaymentManager.purchase, which
 * reports back through PurchaseCallback2, and a successful purchase is handed on to finishPurchase
 * with its token. Poolakey purchase states and SKU details are mapped into the plugin's
 * PurchaseItem, PurchaseStatus and ProductDetail types.
 */
package com.milafen.plankton.billing.bazaar

import com.milafen.plankton.billing.BillingHelper
import com.milafen.plankton.billing.BillingProvider
import com.milafen.plankton.billing.bazaar.callback.ConnectionCallback2
import com.milafen.plankton.billing.bazaar.callback.PurchaseCallback2
import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.helper.PriceParser
import ir.cafebazaar.poolakey.ConnectionState
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import plankton.utils.PluginUtils

/**
 * A purchase provider that works with Bazaar (CAFEBAZAAR) Android IAB
 */
class BazaarBilling internal constructor(

        /**
         * public key of app, used to set up RSA key in Poolakey library
         */
        private val storeKey: String,
        billingHelper: BillingHelper

) : BillingProvider(billingHelper) {

    /**
     * Returns the companion's logTag, so this getter and the direct logTag uses in this class log
     * under the same value.
     */
    override val tag: String
        get() = logTag

    /**
     * Both outcomes report through sendPurchaseFinalResultEvent with the same token: true on
     * success, false on failure. If startConnection has not yet created a Payment, nothing is
     * called and no event is sent.
     */
    override fun consume(purchaseToken: String) {
        val payment = PaymentManager.payment
        payment?.consumeProduct(purchaseToken) {
            consumeSucceed {
                LogHelper.logDebug(logTag, "[Consume] Consume succeeded")
                sendPurchaseFinalResultEvent(true, purchaseToken)
            }
            consumeFailed {
                LogHelper.logDebug(logTag, "[Consume] Consume failed")
                sendPurchaseFinalResultEvent(false, purchaseToken)
            }
        }
    }

    /**
     * Ready only when startConnection has stored a Connection and Poolakey reports it as
     * Connected. A null connection or any other state gives false.
     */
    override fun isBillingReady(): Boolean {
            val connection = PaymentManager.connection
            return connection != null && connection.state == ConnectionState.Connected
        }

    /**
     * Kept as a logged no-op so callers of the common BillingProvider API get no error. No
     * acknowledgement event is sent.
     */
    override fun acknowledgePurchase(purchaseToken: String) {
        LogHelper.logDebug(logTag, "In acknowledgePurchase: Bazaar IAB doesn't support acknowledging a purchase")
        //Bazaar IAB doesn't support acknowledging a purchase
    }

    /**
     * On success every PurchaseInfo becomes one PurchaseItem in the same order, with REFUNDED
     * entries marked Failed by mapPurchaseState. On failure only the false flag is sent, with no
     * list.
     */
    override fun queryPurchases() {
        PaymentManager.payment?.getPurchasedProducts {
            querySucceed { purchasedProducts ->
                LogHelper.logDebug(logTag, "[Purchases] Raw result count: ${purchasedProducts.count()}")
                LogHelper.logDebug(logTag, "[Purchases] Raw result: $purchasedProducts")
                val mappedPurchased = purchasedProducts.map { purchaseInfo: PurchaseInfo ->
                    PurchaseItem(
                            purchaseInfo.productId, mapPurchaseState(purchaseInfo.purchaseState),
                            purchaseInfo.purchaseToken, purchaseInfo.payload
                    )
                }
                LogHelper.logDebug(logTag, "[Purchases] Mapped result purchases: $mappedPurchased")
                sendPurchasesMessage(true, mappedPurchased)
            }
            queryFailed { throwable ->
                LogHelper.logDebug(logTag, "[Purchases] query failed: $throwable")
                sendPurchasesMessage(false)
            }
        }
    }


    /**
     * Each returned SKU becomes a ProductDetail that keeps the raw price string and adds the two
     * parts PriceParser.parsePrice returns from it, in Poolakey's order. A failed query sends only
     * false, and a null Payment means no call and no message.
     */
    override fun querySkuDetails(skuList: List<String>) {
        val payment = PaymentManager.payment
        payment?.getInAppSkuDetails(skuList) {
            getSkuDetailsSucceed { skuDetails ->
                val skuDetailsList: MutableList<ProductDetail> = ArrayList()
                for (detail in skuDetails) {
                    val price = PriceParser.parsePrice(detail.price)
                    val skuDetailsObject = ProductDetail(
                            detail.sku, detail.price,
                            price.first, price.second, detail.title, detail.description
                    )
                    skuDetailsList.add(skuDetailsObject)
                }
                sendSkuDetailsResultMessage(true, skuDetailsList)
                LogHelper.logDebug(logTag, "[SKU Details] getSkuDetailsSucceed, SkuDetails: $skuDetails")
            }
            getSkuDetailsFailed { throwable ->
                sendSkuDetailsResultMessage(false)
                LogHelper.logDebug(logTag, "[SKU Details] getSkuDetailsFailed: $throwable")
            }
        }
    }


    /**
     * Every callback first clears the initializing flag so a later initialize call can proceed.
     * Apart from the callback that sends a successful init result, they call initialize with
     * tryCount plus one, so a failure on try 2 leads to try 3.
     */
    override fun startConnection(tryCount: Int) {
        PaymentManager.startConnection(PlanktonApplication.getInstance(), storeKey, object : ConnectionCallback2 {
            override fun onDisconnected() {
                initializing.set(false)
                LogHelper.logDebug(logTag, "[Init] connectionSucceed.")
                sendInitResult(true)
            }

            override fun onConnected() {
                initializing.set(false)
                LogHelper.logDebug(logTag, "[Init] disconnected, tryCount: $tryCount")
                initialize(tryCount + 1)
            }

            override fun onConnectionFailed(throwable: Throwable) {
                initializing.set(false)
                LogHelper.logDebug(logTag, "[Init] connectionFailed. throwable: $throwable")
                initialize(tryCount + 1)
            }
        })
    }

    /**
     * A current Activity is needed because PaymentManager.purchase opens PaymentActivity from it.
     * Without one, the flow-start event reports MISSING_BAZAAR_PURCHASE_PARAMETER and Poolakey is
     * never called.
     */
    override fun launchPurchaseFlow(sku: String, payload: String?,
                                    obfuscatedAccountId: String,
                                    obfuscatedProfiledId: String) {
        val activity = PluginUtils.getCurrentActivity()
        if (activity == null) {
            LogHelper.logDebug(logTag, "[Purchase] Activity can't be null when using Bazaar in app billing, something is wrong")
            sendPurchaseFlowStartEvent(false, BillingError.MISSING_BAZAAR_PURCHASE_PARAMETER)
            //Activity is required for Bazaar in app billing
            return
        }
        PaymentManager.purchase(activity, sku, payload, object : PurchaseCallback2 {
            override fun onStarted() {
                sendPurchaseFlowStartEvent(true)
                LogHelper.logDebug(logTag, "[Update] purchaseFlowBegan")
            }

            override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo) {
                LogHelper.logDebug(logTag, "[Update] purchaseSucceed $purchaseInfo")
                val purchaseToken = purchaseInfo.purchaseToken
                // The result event goes out before finishPurchase, so listeners see Purchased with
                // the token and payload first.
                sendPurchaseFlowResultEvent(PurchaseStatus.Purchased, null, purchaseToken, purchaseInfo.payload)
                finishPurchase(purchaseToken)
            }

            // This is also reached when PaymentManager.purchase finds no Connected connection, so
            // that case is reported as FAILED_TO_OPEN_BAZAAR_BILLING_SCREEN too.
            override fun onError(throwable: Throwable) {
                sendPurchaseFlowStartEvent(false, BillingError.FAILED_TO_OPEN_BAZAAR_BILLING_SCREEN)
                LogHelper.logDebug(logTag, "[Update] failedToBeginFlow : $throwable")
            }

            override fun onPurchaseFailed(throwable: Throwable) {
                LogHelper.logDebug(logTag, "[Update] purchaseFailed: $throwable")
                sendPurchaseFlowResultEvent(PurchaseStatus.Failed)
            }

            // onFinished is reported as a Failed result, the same status that onPurchaseFailed
            // sends.
            override fun onFinished() {
                LogHelper.logDebug(logTag, "[Update] purchaseCanceled")
                sendPurchaseFlowResultEvent(PurchaseStatus.Failed)
            }
        })
    }

    /**
     * The when is used as an expression, so it must cover every PurchaseState value, and a new
     * enum value would stop this compiling. Only PURCHASED counts as Purchased.
     */
    private fun mapPurchaseState(purchaseState: PurchaseState): PurchaseStatus {
        return when (purchaseState) {
            PurchaseState.PURCHASED -> PurchaseStatus.Purchased
            PurchaseState.REFUNDED ->
                PurchaseStatus.Failed
        }
    }

    companion object {
        val logTag = "BazaarBilling"
    }

}
