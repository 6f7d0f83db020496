/*
 * Defines the shared front end of a store billing backend. Its public entry points check
 * isBillingReady and then either report a failure and start a connection or hand off to the
 * abstract store-specific hooks. Subclasses implement those hooks and report outcomes through the
 * protected send methods, which forward to billingHelper along with the subclass's tag. State
 * shared across calls is the initializing flag that guards connection attempts, plus the
 * acknowledge and consume choices that purchase records and finishPurchase later reads.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.helper.LogHelper
import java.util.concurrent.atomic.AtomicBoolean

abstract class BillingProvider(internal val billingHelper: BillingHelper) {

    /**
     * Set before startConnection runs so that repeated initialize calls during a connection
     * attempt do nothing. Subclasses must clear it when the attempt ends, or every later
     * initialize is ignored.
     */
    val initializing = AtomicBoolean(false)

    /**
     * Written by every purchase call and read by finishPurchase, so they hold only the most recent
     * purchase call's choice; overlapping purchases finish with the later call's settings.
     */
    private var autoAck = false
    private var autoConsume = false

    protected abstract val tag: String

    protected abstract fun startConnection(tryCount: Int = 0)
    protected abstract fun querySkuDetails(skuList: List<String>)
    protected abstract fun queryPurchases()
    protected abstract fun consume(purchaseToken: String)
    protected abstract fun acknowledgePurchase(purchaseToken: String)
    protected abstract fun launchPurchaseFlow(
        sku: String,
        payload: String?,
        obfuscatedAccountId: String = "",
        obfuscatedProfiledId: String = "",
    )
    protected abstract fun isBillingReady(): Boolean

    /**
     * Null payload and id arguments become empty strings before reporting, so billingHelper always
     * receives non-null strings.
     */
    protected fun sendPurchaseFlowResultEvent(
        status: PurchaseStatus,
        failReason: BillingError? = null,
        purchaseToken: String = "",
        payload: String? = "",
        obfuscatedAccountId: String? = "",
        obfuscatedProfileId: String? = "",
    ) {
        billingHelper.reportFlowResult(
            status,
            failReason,
            purchaseToken,
            payload.orEmpty(),
            obfuscatedAccountId.orEmpty(),
            obfuscatedProfileId.orEmpty(),
            tag
        )
    }

    fun purchase(
        sku: String,
        autoAck: Boolean = false,
        autoConsume: Boolean = false,
        payload: String? = null,
        obfuscatedAccountId: String = "",
        obfuscatedProfiledId: String = "",
    ) {
        LogHelper.logDebug(tag, "[Purchase] Processing purchase with sku: $sku")
        this.autoAck = autoAck
        this.autoConsume = autoConsume
        // The not-ready branch reports CLIENT_NOT_READY and starts a connection, but it does not
        // queue the purchase, so the purchase must be requested again once initialization
        // succeeds.
        if (!isBillingReady()) {
            LogHelper.logDebug(tag, "[Purchase] Billing client not Ready!")
            billingHelper.reportPurchaseRequest(false, BillingError.CLIENT_NOT_READY, tag)
            initialize()
        } else {
            billingHelper.reportPurchaseRequest(true, null, tag)
            launchPurchaseFlow(sku, payload, obfuscatedAccountId, obfuscatedProfiledId)
        }

    }

    protected fun sendPurchaseFlowStartEvent(success: Boolean, failReason: BillingError? = null) {
        billingHelper.reportFlowStart(success, failReason, tag)
    }

    protected fun sendInitResult(success: Boolean) {
        billingHelper.sendInitResult(success)
    }

    protected fun sendPurchaseFinalResultEvent(
        success: Boolean,
        purchaseToken: String,
        failReason: BillingError? = null,
    ) {
        billingHelper.reportFinalResult(success, purchaseToken, failReason, tag)
    }

    protected fun sendPurchasesMessage(success: Boolean, purchases: List<PurchaseItem> = emptyList()) {
        billingHelper.sendPurchasesResult(success, purchases)
    }

    fun getPurchases() {
        LogHelper.logDebug(tag, "[Purchases] Getting purchases...")
        // Same pattern as purchase: a failed empty result is sent at once and the query itself is
        // not retried after connecting.
        if (!isBillingReady()) {
            LogHelper.logDebug(tag, "[Purchases] Billing client not ready!")
            sendPurchasesMessage(false)
            initialize()

        } else queryPurchases()
    }

    /**
     * tryCount is passed through to startConnection so subclasses can retry by calling
     * initialize(tryCount + 1). With MAX_TRY_COUNT 5, attempts 0 to 4 run and a call with 5 sends
     * a failed init result.
     */
    open fun initialize(tryCount: Int = 0) {
        LogHelper.logDebug(tag, "[Init] Initializing billing provider connection. tryCount = $tryCount")
        // The checks run in order: ready, then in progress, then the limit. A call made while an
        // attempt is running returns without sending any result, and initialize(5) on a
        // disconnected provider sends a failed init result without connecting.
        if (isBillingReady()) {
            LogHelper.logDebug(tag, "[Init] Billing is already initialized.")
        } else if (initializing.get()) {
            LogHelper.logDebug(tag, "[Init] Initialization in progress...")
        } else if (tryCount >= MAX_TRY_COUNT) {
            LogHelper.logDebug(tag, "[Init] Maximum initialize retry count(${tryCount}) reached.")
            sendInitResult(false)
        } else {
            initializing.set(true)
            startConnection(tryCount)
        }
    }

    fun consumePurchase(purchaseToken: String) {
        LogHelper.logDebug(tag, "[Consume] Consuming purchase with token: $purchaseToken")
        // Unlike the other entry points, this one does not check readiness before delegating.
        consume(purchaseToken)
    }

    protected fun sendSkuDetailsResultMessage(
        success: Boolean,
        skuDetails: List<ProductDetail> = emptyList(),
    ) {
        billingHelper.sendSkuDetailsResult(success, skuDetails)
    }

    fun getSkuDetails(skus: String) {
        LogHelper.logDebug(tag, "[SKU Details] Getting details for skus: [$skus]")
        if (!isBillingReady()) {
            LogHelper.logDebug(tag, "[SKU Details] Billing client not Ready!")
            sendSkuDetailsResultMessage(false)
            initialize()
        } else querySkuDetails(skus.split(",").map { s -> s.trim() })
    }

    fun finishPurchase(purchaseToken: String) {
        // When both flags are set, the purchase is acknowledged first and then consumed; when
        // neither is set, nothing happens.
        if (autoAck) acknowledgePurchase(purchaseToken)
        if (autoConsume) consumePurchase(purchaseToken)
    }

    companion object {
        private const val MAX_TRY_COUNT = 5
    }
}
