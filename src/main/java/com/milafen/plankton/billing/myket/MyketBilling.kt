package com.milafen.plankton.billing.myket

import com.milafen.plankton.billing.BillingHelper
import com.milafen.plankton.billing.BillingProvider
import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.helper.PriceParser
import ir.myket.billingclient.IabHelper
import plankton.utils.PluginUtils

/**
 * A purchase provider that works with Myket's in-app billing; the store key is the app's public key,
 * with which Myket's client verifies each purchase.
 */
class MyketBilling internal constructor(
    private val storeKey: String,
    billingHelper: BillingHelper
) : BillingProvider(billingHelper) {

    private var iabHelper: IabHelper? = null

    override val tag: String
        get() = logTag

    /**
     * Ready only after a successful setup, since iabHelper is set only then.
     */
    override fun isBillingReady(): Boolean = iabHelper?.isSetupDone == true

    override fun startConnection(tryCount: Int) {
        // A new helper for each try; it becomes iabHelper only when setup succeeds.
        val helper = IabHelper(PluginUtils.getApplication(), storeKey)
        helper.startSetup { result ->
            initializing.set(false)
            LogHelper.logDebug(logTag, "[Init] Setup finished: $result")
            if (result.isSuccess) {
                iabHelper = helper
                sendInitResult(true)
            } else {
                // A failed setup tries again with the count raised by one.
                initialize(tryCount + 1)
            }
        }
    }

    override fun querySkuDetails(skuList: List<String>) {
        iabHelper?.queryInventoryAsync(skuList) { result, inventory ->
            if (!result.isSuccess || inventory == null) {
                LogHelper.logDebug(logTag, "[SKU Details] Query failed: $result")
                sendSkuDetailsResultMessage(false)
                return@queryInventoryAsync
            }
            // Skus Myket does not know are dropped, so the list can be shorter than the one
            // requested.
            val details = skuList.mapNotNull { inventory.getSkuDetails(it) }.map { detail ->
                val price = PriceParser.parsePrice(detail.price)
                ProductDetail(detail.sku, detail.price, price.first, price.second, detail.title, detail.description)
            }
            sendSkuDetailsResultMessage(true, details)
        }
    }

    override fun queryPurchases() {
        iabHelper?.queryInventoryAsync(emptyList()) { result, inventory ->
            if (!result.isSuccess || inventory == null) {
                LogHelper.logDebug(logTag, "[Purchases] Query failed: $result")
                sendPurchasesMessage(false)
                return@queryInventoryAsync
            }
            sendPurchasesMessage(true, inventory.allPurchases.map {
                // Every purchase in the inventory is reported as Purchased.
                PurchaseItem(it.sku, PurchaseStatus.Purchased, it.token, it.developerPayload)
            })
        }
    }

    override fun consume(purchaseToken: String) {
        // Myket consumes a Purchase object, not a token, so the inventory is queried first to find
        // it. A failed query or unknown token reports PURCHASE_NULL.
        iabHelper?.queryInventoryAsync(emptyList()) { _, inventory ->
            val purchase = inventory?.allPurchases?.find { it.token == purchaseToken }
            if (purchase == null) {
                sendPurchaseFinalResultEvent(false, purchaseToken, BillingError.PURCHASE_NULL)
                return@queryInventoryAsync
            }
            iabHelper?.consumeAsync(purchase) { _, result ->
                LogHelper.logDebug(logTag, "[Consume] $result")
                sendPurchaseFinalResultEvent(result.isSuccess, purchaseToken)
            }
        }
    }

    override fun acknowledgePurchase(purchaseToken: String) {
        // No-op: nothing is sent to the game for an acknowledge.
        LogHelper.logDebug(logTag, "In acknowledgePurchase: Myket IAB doesn't support acknowledging a purchase")
    }

    override fun launchPurchaseFlow(sku: String, payload: String?, obfuscatedAccountId: String, obfuscatedProfiledId: String) {
        val activity = PluginUtils.getCurrentActivity()
        val helper = iabHelper
        if (activity == null || helper == null) {
            // The flow is not started without a current activity or a finished setup.
            sendPurchaseFlowStartEvent(false, BillingError.CLIENT_NOT_READY)
            return
        }
        // The start event goes out before the flow opens; the result comes later through the
        // listener.
        sendPurchaseFlowStartEvent(true)
        helper.launchPurchaseFlow(activity, sku, payload.orEmpty()) { result, purchase ->
            LogHelper.logDebug(logTag, "[Update] Purchase finished: $result")
            if (result.isSuccess && purchase != null) {
                sendPurchaseFlowResultEvent(PurchaseStatus.Purchased, null, purchase.token, purchase.developerPayload)
                // Each successful purchase is finished right away, after the game has its token.
                finishPurchase(purchase.token)
            } else {
                sendPurchaseFlowResultEvent(PurchaseStatus.Failed)
            }
        }
    }

    companion object {
        const val logTag = "MyketBilling"
    }
}
