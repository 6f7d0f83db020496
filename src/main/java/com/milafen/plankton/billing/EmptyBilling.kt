/*
 * Stands in as the billing provider when store dependencies or config are missing. Every request
 * is passed to a base-class send helper with a false result and also logs an error. The one
 * exception is acknowledgePurchase, which only logs. Because it claims to be ready, initialize
 * goes straight to startConnection to report the failure.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.internal.helper.LogHelper

/**
 * Class responsible for handling UnityBridge calls when there are missing dependencies or configs
 * for billing.
 */
internal class EmptyBilling(billingHelper: BillingHelper) : BillingProvider(billingHelper) {

    private val logTag = "EmptyBilling"
    private val unavailableReason = "Missing Dependencies or  config, billing is not working"

    /**
     * Always true, which is why initialize is overridden to reach startConnection.
     */
    override fun isBillingReady(): Boolean = true

    override val tag: String
        get() = logTag

    /**
     * Being always ready, the base initialize would stop at "already initialized"; the failed init
     * result is sent here instead.
     */
    override fun initialize(tryCount: Int) = startConnection(tryCount)

    override fun startConnection(tryCount: Int) {
        LogHelper.logErrorIfEnabled(logTag, "In initialize: $unavailableReason")
        // Clears the flag before reporting, so it does not stay set after this failed attempt.
        initializing.set(false)
        sendInitResult(false)
    }

    override fun queryPurchases() {
        sendPurchasesMessage(false)
        LogHelper.logErrorIfEnabled(logTag, "In getPurchases: $unavailableReason")
    }

    override fun launchPurchaseFlow(
        sku: String,
        payload: String?,
        obfuscatedAccountId: String,
        obfuscatedProfiledId: String,
    ) {
        // Tagged MISSING_DEPENDENCIES, since no purchase flow can ever be launched here.
        sendPurchaseFlowStartEvent(false, BillingError.MISSING_DEPENDENCIES)
        LogHelper.logErrorIfEnabled(logTag, "In purchase: $unavailableReason")
    }

    override fun consume(purchaseToken: String) {
        // Reports a failed final result for the given token, so the caller still gets an answer.
        sendPurchaseFinalResultEvent(false, purchaseToken)
        LogHelper.logErrorIfEnabled(logTag, "In consume: $unavailableReason")
    }

    override fun acknowledgePurchase(purchaseToken: String) {
        LogHelper.logErrorIfEnabled(logTag, "In acknowledgePurchase: $unavailableReason")
    }

    override fun querySkuDetails(skuList: List<String>) {
        sendSkuDetailsResultMessage(false)
        LogHelper.logErrorIfEnabled(logTag, "In getSkuDetails: $unavailableReason")
    }
}
