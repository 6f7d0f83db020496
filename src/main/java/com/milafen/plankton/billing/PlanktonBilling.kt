package com.milafen.plankton.billing

import com.milafen.plankton.internal.helper.LogHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The game's billing entry: initialize() picks the store from its JSON config
 * ({"storeName": "GooglePlay" | "Bazaar" | "Myket", "storeKey": ...}) and connects; the other calls go
 * to that store. Results reach the game through BillingHelper's Unity messages.
 */
@Singleton
class PlanktonBilling @Inject internal constructor(
    private val billingInitializer: BillingInitializer
) {
    /**
     * Null until initialize; until then each call is dropped with a warning.
     */
    private var provider: BillingProvider? = null

    fun initialize(billingConfig: String) {
        // A second initialize replaces the provider and connects again; the old provider is not
        // released here.
        provider = billingInitializer.createBillingProvider(billingConfig).also { it.initialize() }
    }

    fun getSkuDetails(skus: String) {
        withProvider { it.getSkuDetails(skus) }
    }

    /**
     * JvmOverloads gives Java callers the shorter overloads; an omitted payload is null.
     */
    @JvmOverloads
    fun purchase(
        sku: String,
        autoAck: Boolean = false,
        autoConsume: Boolean = false,
        payload: String? = null,
        obfuscatedAccountId: String = "",
        obfuscatedProfileId: String = "",
    ) {
        withProvider { it.purchase(sku, autoAck, autoConsume, payload, obfuscatedAccountId, obfuscatedProfileId) }
    }

    fun getPurchases() {
        withProvider { it.getPurchases() }
    }

    fun consumePurchase(purchaseToken: String) {
        withProvider { it.consumePurchase(purchaseToken) }
    }

    fun finishPurchase(purchaseToken: String) {
        withProvider { it.finishPurchase(purchaseToken) }
    }

    private fun withProvider(call: (BillingProvider) -> Unit) {
        // Read once so the check and the call use the same provider.
        val current = provider
        if (current == null) {
            LogHelper.logWarning(TAG, "Billing needs to be initialized first!")
            return
        }
        call(current)
    }

    companion object {
        const val TAG = "PlanktonBilling"
    }
}
