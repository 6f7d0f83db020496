package com.milafen.plankton.billing

import com.milafen.plankton.analytics.PlanktonAnalytics
import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseInfo
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.helper.JsonHelper
import com.milafen.plankton.internal.helper.PreferenceStore
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import com.milafen.plankton.internal.unity.UnityBridge
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.PluginUtils

/**
 * BillingHelper handles billing events for different operations,
 * logs events and sends results to Unity.
 *
 * @property analytics The analytics class for logging events.
 * @property sharedPrefHelper The shared preference class for recovering ongoing purchase info.
 * @property runtimeInfoManager The runtime data manager class for network state information.
 * @constructor Creates an instance of the BillingHelper class.
 */
@Singleton
class BillingHelper @Inject constructor(
    private val analytics: PlanktonAnalytics,
    private val sharedPrefHelper: PreferenceStore,
    private val runtimeInfoManager: RuntimeInfoManager
) {
    /**
     * Holds the current purchase information in state.
     */
    var ongoingPurchase: PurchaseInfo? = null
        /**
         * Only setOngoingPurchase writes this field, so the in-memory value and the copy under
         * ONGOING_PURCHASE_KEY stay in step.
         */
        private set

    /**
     * Initializes the BillingHelper class.
     *
     * Restores the ongoing purchase stored in shared preferences.
     */
    init {
        // Restores a purchase that was still in flight when the process last stopped, so a result
        // arriving after a restart can still be matched to its product, price and order ID.
        setOngoingPurchase(sharedPrefHelper.getObject(ONGOING_PURCHASE_KEY, PurchaseInfo::class.java))
    }

    /**
     * Gets the SKU of the ongoing purchase.
     *
     * @return The SKU of the ongoing purchase.
     */
    fun getOngoingSku(): String? = ongoingPurchase?.productId

    /**
     * Reports the purchase request result with Unity.
     *
     * @param success Whether the purchase request was successful.
     * @param failReason The reason for failure if any.
     */
    fun reportPurchaseRequest(success: Boolean, failReason: BillingError? = null, iabStore: String) {
        // Clearing happens before logging, so the request event never carries the purchase fields
        // that buildResultParams adds on success.
        clearOngoingPurchase()// Mark ongoing purchase flow as finished
        // On success, the flow result reports the status to Unity later; only a failed request has
        // to send a Failed result here.
        if (!success) {
            // If purchase request is failed then report purchase result as failed
            sendPurchaseResult(PurchaseStatus.Failed)
        }
        logPurchaseEvent(PURCHASE_REQUEST_EVENT, success, failReason, iabStore = iabStore)
    }

    /**
     * Send message about results of consuming product via Unity.
     *
     * JSON form: [toJson]
     *
     * @param success Whether the consume operation was successful.
     * @param purchaseToken The purchase token.
     */
    fun sendConsumeResult(success: Boolean, purchaseToken: String) {
        val params =
            mapOf(
                SUCCESS_KEY to success,
                TOKEN_KEY to purchaseToken
            )
        UnityBridge.sendMessage("OnConsumeOrAcknowledgeResult", toJson(params))
    }

    /**
     * Converts a list of parameters to a JSON string.
     *
     * @param params The parameters to convert.
     * @return The JSON string.
     */
    private fun toJson(params: Map<String, Any?>) =
        JsonHelper.toJson(params)

    /**
     * Sends the result of the Billing Initialization to Unity.
     *
     * JSON form: [toJson]
     *
     * @param success Whether the initialization of Plankton Billing Client was successful or not.
     */
    fun sendInitResult(success: Boolean) {
        val params = mapOf(SUCCESS_KEY to success)
        UnityBridge.sendMessage("OnBillingInitializationResult", toJson(params))
    }

    /**
     * Logs revenue event.
     */
    private fun logRevenue(iabStore: String) {
        val params: Map<String, Serializable> =
            mapOf(
                "currency" to (ongoingPurchase?.currency ?: UNKNOWN_VALUE),
                "value" to (ongoingPurchase?.price ?: UNKNOWN_VALUE),
                SKU_KEY to (ongoingPurchase?.productId ?: UNKNOWN_VALUE),
                INTERNET_KEY to runtimeInfoManager.getNetworkState().toString(),
                BILLING_PROVIDER_KEY to iabStore
            )

        analytics.logEvent(FIREBASE_PROVIDER, REVENUE_EVENT, params)
    }

    /**
     * Sends the consume result to Unity, logs the revenue on success and
     * logs the final result event to analytics.
     *
     * JSON form: [sendConsumeResult], [logRevenue]
     *
     */
    internal fun reportFinalResult(
        success: Boolean,
        purchaseToken: String,
        failReason: BillingError? = null,
        iabStore: String
    ) {
        // Unity hears the consume result before analytics runs, so an analytics problem cannot
        // hold back the game's callback.
        sendConsumeResult(success, purchaseToken)
        // Revenue is logged only for a successful consume and reads ongoingPurchase, so that
        // purchase must still be set at this point. Missing fields are sent as "Unknown".
        if (success) logRevenue(iabStore = iabStore)
        val extraEventParams = mutableMapOf<String, Serializable>()
        // The order ID is added only when an ongoing purchase holds one. With no ongoing purchase
        // the event has no order_id key.
        ongoingPurchase?.orderId?.let { extraEventParams[ORDER_ID_KEY] = it }
        logPurchaseEvent(
            PURCHASE_FINAL_RESULT_EVENT,
            success,
            failReason,
            extraEventParams,
            iabStore
        )
    }

    /**
     * Reports the result of a purchase flow.
     *
     * @param status The status of the purchase.
     * @param failReason The reason for failure if any.
     * @param purchaseToken The purchase token.
     * @param payload The purchase payload.
     * @param obfuscatedAccountId The obfuscated account ID.
     * @param obfuscatedProfileId The obfuscated profile ID.
     * @param iabStore The IAB store.
     */
    fun reportFlowResult(
        status: PurchaseStatus,
        failReason: BillingError? = null,
        purchaseToken: String = "",
        payload: String = "",
        obfuscatedAccountId: String = "",
        obfuscatedProfileId: String = "",
        iabStore: String
    ) {
        val success = status == PurchaseStatus.Purchased
        val extraEventParams = mutableMapOf<String, Serializable>()
        ongoingPurchase?.orderId?.let { extraEventParams[ORDER_ID_KEY] = it }
        // A successful result with an empty token counts as an item that was already owned. For
        // example, token "" gives already_owned = true.
        if (success) extraEventParams[ALREADY_OWNED_KEY] = purchaseToken.isEmpty()
        sendPurchaseResult(
            status,
            purchaseToken,
            payload,
            obfuscatedAccountId,
            obfuscatedProfileId
        )
        // Extra params are merged after the result params, so order_id and already_owned here
        // replace any matching keys taken from the purchase map.
        logPurchaseEvent(PURCHASE_FLOW_RESULT_EVENT, success, failReason, extraEventParams, iabStore)
    }

    /**
     * Sends the result of the purchase flow to Unity.
     *
     * JSON form: [toJson]
     *
     * @param status The status of the purchase.
     * @param purchaseToken The purchase token.
     * @param payload The payload of the purchase.
     * @param obfuscatedAccountId The obfuscated account ID.
     * @param obfuscatedProfileId The obfuscated profile ID.
     */
    fun sendPurchaseResult(
        status: PurchaseStatus,
        purchaseToken: String = "",
        payload: String = "",
        obfuscatedAccountId: String = "",
        obfuscatedProfileId: String = ""
    ) {
        val params: Map<String, Serializable> =
            mapOf(
                "status" to PluginUtils.enumToLowerCase(status),
                TOKEN_KEY to purchaseToken,
                OBFUSCATED_PROFILE_ID_KEY to obfuscatedProfileId,
                OBFUSCATED_ACCOUNT_ID_KEY to obfuscatedAccountId,
                PAYLOAD_KEY to payload
            )

        UnityBridge.sendMessage("OnPurchaseResult", toJson(params))
    }

    /**
     * Clears the ongoing purchase.
     */
    private fun clearOngoingPurchase() = setOngoingPurchase(ongoingPurchase = null)

    /**
     * Converts the success flag and the [resultValue] to a json string.
     *
     * JSON form: [toJson]
     */
    private fun toResultJson(
        success: Boolean,
        resultKey: String,
        resultValue: List<Map<String, Any>> = listOf() // Json properties may be primitive or custom objects
    ): String {
        val params =
            mapOf(
                SUCCESS_KEY to PluginUtils.booleanToString(success),
                resultKey to resultValue
            )
        return toJson(params)
    }

    /**
     * With no result list, Unity gets success plus an empty "result" array, never a missing key.
     */
    internal fun sendSkuDetailsResult(success: Boolean, result: List<ProductDetail> = listOf()) {
        UnityBridge.sendMessage("OnSkuDetailsResult",
            toResultJson(success, "result", result.map { it.toMap() })
        )
    }

    internal fun sendPurchasesResult(success: Boolean, result: List<PurchaseItem> = listOf()) {
        UnityBridge.sendMessage("OnPurchasesResult",
            toResultJson(success, "result", result.map { it.toMap() })
        )
    }

    /**
     * Builds the result parameters for logging purchase events.
     *
     * @param success Whether the purchase was successful.
     * @param failReason The reason for failure if any.
     * @return A map containing the result parameters.
     */
    private fun buildResultParams(
        success: Boolean,
        failReason: BillingError? = null
    ): MutableMap<String, Serializable> {
        val resultParams = mutableMapOf<String, Serializable>(SUCCESS_KEY to success)
        // A success event carries the full ongoing purchase map. A failure carries only the
        // reason, and only when failReason is not null.
        if (success)
            ongoingPurchase?.let { resultParams.putAll(it.toMap()) }
        else
            failReason?.let { resultParams[REASON_KEY] = it.reason }
        return resultParams
    }

    /**
     * Logs a purchase event.
     *
     * @param eventName The name of the event.
     * @param success Whether the purchase was successful.
     * @param failReason The reason for failure if any.
     * @param extraParams Any additional parameters.
     */
    private fun logPurchaseEvent(
        eventName: String,
        success: Boolean,
        failReason: BillingError? = null,
        extraParams: Map<String, Serializable>? = null,
        iabStore: String
    ) {
        val params: MutableMap<String, Serializable> = buildResultParams(success, failReason)
        extraParams?.let {
            params.putAll(it)
        }
        // The store name is written last, so it replaces any billing_provider key that came from
        // the purchase map or the extra params.
        params[BILLING_PROVIDER_KEY] = iabStore
        analytics.logEvent(FIREBASE_PROVIDER, eventName, params)
    }

    /**
     * Sets the ongoing purchase.
     *
     * @param ongoingPurchase The purchase data to set as ongoing.
     */
    private fun setOngoingPurchase(ongoingPurchase: PurchaseInfo?) {
        // The store is written before the field, and null is written too, so clearing a purchase
        // also clears the copy kept for the next launch.
        sharedPrefHelper.putObject(ONGOING_PURCHASE_KEY, ongoingPurchase)
        this.ongoingPurchase = ongoingPurchase
    }

    /**
     * Restores the purchase information.
     *
     * @param purchaseInfo The purchase data to restore.
     */
    internal fun restorePurchaseInfo(purchaseInfo: PurchaseInfo) {
        setOngoingPurchase(purchaseInfo)
    }

    /**
     * Updates the order ID of the ongoing purchase.
     *
     * @param orderId The order ID to update.
     */
    fun updateOrderId(orderId: String) {
        // With no ongoing purchase, copy is skipped and null is stored, so the order ID is dropped
        // and nothing new is created.
        setOngoingPurchase(ongoingPurchase?.copy(orderId = orderId))
    }

    /**
     * Reports the flow start of a purchase.
     *
     * @param success Whether the purchase flow start was successful.
     * @param failReason The reason for failure if any.
     */
    fun reportFlowStart(success: Boolean, failReason: BillingError? = null, iabStore: String) {
        // Unity gets a Failed result right away on a failed start, because no flow result will
        // follow.
        if (!success) sendPurchaseResult(PurchaseStatus.Failed)
        logPurchaseEvent(PURCHASE_FLOW_START_EVENT, success, failReason, iabStore = iabStore)
    }

    companion object {
        private const val ONGOING_PURCHASE_KEY = "OngoingPurchaseInfo"
        private const val REVENUE_EVENT = "plankton_revenue"
        private const val PURCHASE_REQUEST_EVENT = "plankton_purchase_request"
        private const val PURCHASE_FLOW_START_EVENT = "plankton_purchase_flow_start"
        private const val PURCHASE_FLOW_RESULT_EVENT = "plankton_purchase_flow_result"
        private const val PURCHASE_FINAL_RESULT_EVENT = "plankton_purchase_final_result"

        private const val SUCCESS_KEY = "success"
        private const val ALREADY_OWNED_KEY = "already_owned"
        private const val REASON_KEY = "reason"
        private const val ORDER_ID_KEY = "order_id"
        private const val TOKEN_KEY = "token"
        private const val SKU_KEY = "sku"
        private const val INTERNET_KEY = "internet"
        private const val PAYLOAD_KEY = "payload"
        private const val OBFUSCATED_ACCOUNT_ID_KEY = "obfuscated_account_id"
        private const val OBFUSCATED_PROFILE_ID_KEY = "obfuscated_profile_id"
        private const val FIREBASE_PROVIDER = "firebase"

        private const val BILLING_PROVIDER_KEY = "billing_provider"
        private const val UNKNOWN_VALUE = "Unknown"
    }
}
