/*
 * Wraps the GameAnalytics SDK behind one injectable singleton. initialize parses a JSON config,
 * checks that both keys are present and that the SDK class can be loaded, applies the optional
 * settings, starts the SDK and then tells the Unity side through UnityBridge. Every other public
 * method reads the shared isInitialized flag first. Until initialize has succeeded, each of them
 * logs a warning and returns early or returns a fallback value. The event methods choose the
 * shorter SDK overload when fields is null or empty, and the longer one that also takes fields and
 * mergeFields otherwise.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.internal.aspect.TrackedCall
import com.milafen.plankton.internal.data.GameAnalyticsConfig
import com.milafen.plankton.internal.helper.JsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityBridge
import com.gameanalytics.sdk.GameAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import plankton.utils.MessageBuilder
import plankton.utils.PluginUtils

/**
 * One instance is shared through injection, so the isInitialized flag below is seen by every
 * caller of this tracker.
 */
@Singleton
class GATracker @Inject constructor() {
    /**
     * Becomes true only at the end of a successful initialize, and nothing in this class sets it
     * back to false. Calling initialize a second time runs the whole configure-and-initialize
     * sequence again.
     */
    private var isInitialized = false

    /**
     * Returns null instead of throwing. Any exception from JsonHelper, for example on malformed
     * input such as "{", is caught and logged, and initialize then treats the null config as
     * missing keys.
     */
    private fun parseConfig(json: String): GameAnalyticsConfig? {
        LogHelper.logDebug(TAG, "Reading GameAnalytics config json...", logAnyway = true)
        try {
            return JsonHelper.fromJson<GameAnalyticsConfig>(
                json,
                GameAnalyticsConfig::class.java
            )
        } catch (ex: Exception) {
            // The log keeps only the exception message, so the stack trace does not appear here.
            LogHelper.logErrorIfEnabled(
                TAG,
                MessageBuilder.start("Failed to read the game analytics config json input: ")
                    .append(ex.message).toString(),
                logAnyway = true
            )
        }

        return null
    }

    /**
     * Returns true only when both keys are non-empty and every name from getDependencyNames
     * resolves to a loadable class. Each failure path logs one warning that names its reason.
     */
    private fun validateKeys(gameKey: String?, secretKey: String?): Boolean {
        var message: String
        // A null config reaches this point as two null keys, so a parse failure is reported as
        // missing keys.
        if (gameKey.isNullOrEmpty() || secretKey.isNullOrEmpty()) {
            message = "Game key or secret key are missing from GameAnalytics config."
        } else {
            var missingDependency: String? = null
            // The loop stops at the first class that is missing, so only that one is named in the
            // warning.
            for (dependency in getDependencyNames()) {
                if (!PluginUtils.isClassAvailable(dependency)) {
                    missingDependency = dependency
                    break
                }
            }
            if (missingDependency == null) {
                return true
            }
            message = "Dependency not found. class: $missingDependency"
        }

        LogHelper.logWarning(TAG, message)

        return false
    }

    /**
     * Lists the class names that must be loadable before initialization goes ahead. Adding a name
     * here makes initialize refuse to start whenever that class is absent.
     */
    private fun getDependencyNames(): List<String> {
        return listOf(
            GAME_ANALYTICS_CLASS_NAME
        )
    }

    /**
     * Called only after isInitialized is set, so anything the Unity side does in response sees a
     * ready tracker.
     */
    private fun notifyInitialized() {
        UnityBridge.sendMessage("OnGameAnalyticsInitialized")
    }

    /**
     * Steps run in this order: parse, validate, log with the secret masked, apply the optional
     * settings, start the SDK, set the flag, notify Unity. An early return at validation leaves
     * the flag false, and no notification is sent.
     */
    @TrackedCall
    public fun initialize(json: String) {
        LogHelper.logDebug(TAG, "initialize called.")
        val config: GameAnalyticsConfig? = parseConfig(json)
        // Once this check passes, config cannot be null, because a null config gives null keys and
        // fails validation. The later ?. calls therefore never skip for that reason.
        if (!validateKeys(config?.gameKey, config?.secretKey)) {
            LogHelper.logWarning(TAG, "Failed to initialize GameAnalytics")
            return
        }

        LogHelper.logDebug(
            TAG, MessageBuilder.start("Game key: ")
                .append(config?.gameKey)
                .append(", Secret key: ")
                .append("***").toString()
        )

        // Re-parses the raw input and pretty-prints it with an indent of 4. Every occurrence of
        // the secret key's text is then replaced with ***, including any other value that happens
        // to contain the same text.
        var jsonString = JSONObject(json).toString(4)
        // The secret key must not end up in the log output
        config?.secretKey?.let { jsonString = jsonString.replace(it, "***") }
        LogHelper.logDebug(TAG, "GameAnalyticsConfig: $jsonString")

        // Each optional setting is passed to the SDK only when it is present in the config. All of
        // these configure calls run before GameAnalytics.initialize below, so new settings belong
        // above that call.
        config?.infoLog?.let {
            GameAnalytics.setEnabledInfoLog(it)
        }

        config?.verboseLog?.let {
            GameAnalytics.setEnabledVerboseLog(it)
        }

        config?.resourceCurrencies?.let {
            // The spread turns the list into vararg arguments. An empty list is passed as zero
            // values rather than being skipped.
            GameAnalytics.configureAvailableResourceCurrencies(*it.toTypedArray())
        }

        config?.resourceItemTypes?.let {
            GameAnalytics.configureAvailableResourceItemTypes(*it.toTypedArray())
        }

        config?.customDimensions01?.let {
            GameAnalytics.configureAvailableCustomDimensions01(*it.toTypedArray())
        }

        config?.customDimensions02?.let {
            GameAnalytics.configureAvailableCustomDimensions02(*it.toTypedArray())
        }

        config?.customDimensions03?.let {
            GameAnalytics.configureAvailableCustomDimensions03(*it.toTypedArray())
        }

        config?.buildVersion?.let {
            GameAnalytics.configureBuild(it)
        }

        config?.userId?.let {
            GameAnalytics.configureUserId(it)
        }

        // The current activity comes from PluginUtils at call time, and the keys are passed on
        // exactly as they were validated.
        GameAnalytics.initialize(
            PluginUtils.getCurrentActivity(), config?.gameKey, config?.secretKey
        )

        // Set only after the SDK call returns. If that call throws, the flag stays false and Unity
        // is not notified.
        isInitialized = true

        notifyInitialized()
    }

    /* Ad Event: This event is used whenever apps display ads. */
    @TrackedCall
    @JvmOverloads
    public fun addAdEvent(
        adAction: Int,
        adType: Int,
        adSdkName: String,
        adPlacement: String,
        fields: String? = null,
        mergeFields: Boolean = false
    ) {
        // Logging happens before the initialization check, so calls that are dropped still show up
        // in debug output.
        LogHelper.logDebug(
            TAG,
            "New adEvent: adAction=$adAction, adType=$adType, adSdkName=$adSdkName, adPlacement=$adPlacement, fields=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        // A null or empty fields string selects the overload without custom fields, and in that
        // case mergeFields is ignored.
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addAdEvent(adAction, adType, adSdkName, adPlacement)
        } else {
            GameAnalytics.addAdEvent(adAction, adType, adSdkName, adPlacement, fields, mergeFields)
        }
    }

    /* Business Event: This event is used to send real money transaction events to GameAnalytics,
    * optionally with custom fields. */
    @TrackedCall
    @JvmOverloads
    public fun addBusinessEvent(
        currency: String,
        amount: Int,
        itemType: String,
        itemId: String,
        cartType: String,
        fields: String? = null,
        mergeFields: Boolean = false
    ) {

        // The log labels fields as field, unlike the other event methods.
        LogHelper.logDebug(
            TAG,
            "New businessEvent: currency=$currency, amount=$amount, itemType=$itemType, itemId=$itemId, cartType=$cartType, field=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        if (fields.isNullOrEmpty()) {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType)
        } else {
            GameAnalytics.addBusinessEvent(
                currency,
                amount,
                itemType,
                itemId,
                cartType,
                fields,
                mergeFields
            )
        }
    }

    /* Business Event with Receipt: This event is used to send real money transaction events to
    * GameAnalytics together with the purchase receipt, the store and the receipt signature. */
    @TrackedCall
    @JvmOverloads
    public fun addBusinessEventWithReceipt(
        currency: String,
        amount: Int,
        itemType: String,
        itemId: String,
        cartType: String,
        receipt: String?,
        store: String,
        signature: String?,
        fields: String? = null,
        mergeFields: Boolean = false
    ) {

        LogHelper.logDebug(
            TAG,
            "New businessEventWithReceipt: currency=$currency, amount=$amount, itemType=$itemType, itemId=$itemId, cartType=$cartType, receipt=$receipt, store=$store, signature=$signature, field=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        if (fields.isNullOrEmpty()) {
            // receipt and signature may be null and are passed to the SDK unchanged, with no check
            // here.
            GameAnalytics.addBusinessEvent(
                currency,
                amount,
                itemType,
                itemId,
                cartType,
                receipt,
                store,
                signature
            )
        } else {
            GameAnalytics.addBusinessEvent(
                currency,
                amount,
                itemType,
                itemId,
                cartType,
                receipt,
                store,
                signature,
                fields,
                mergeFields
            )
        }
    }

    @TrackedCall
    @JvmOverloads
    public fun addDesignEvent(eventId: String, fields: String? = null, mergeFields: Boolean = false) {
        LogHelper.logDebug(
            TAG,
            "New designEvent: eventId=$eventId, fields=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        if (fields.isNullOrEmpty()) {
            GameAnalytics.addDesignEvent(eventId)
        } else {
            GameAnalytics.addDesignEvent(eventId, fields, mergeFields)
        }
    }

    /**
     * This variant has no branch on the map: even an empty customFields map goes straight to the
     * SDK.
     */
    @TrackedCall
    public fun addDesignEvent(eventId: String, customFields: Map<String, Any>) {
        LogHelper.logDebug(TAG, "New designEvent: eventId=$eventId, customFields=$customFields")

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        GameAnalytics.addDesignEvent(eventId, customFields)
    }

    @TrackedCall
    public fun addDesignEventWithValue(
        eventId: String,
        value: Float,
        fields: String? = null,
        mergeFields: Boolean = false
    ) {
        LogHelper.logDebug(
            TAG,
            "New designEventWithValue: eventId=$eventId, value=$value, fields=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        if (fields.isNullOrEmpty()) {
            // value is passed as a Float, which selects the SDK's valued design event rather than
            // the plain one that takes only eventId.
            GameAnalytics.addDesignEvent(eventId, value)
        } else {
            GameAnalytics.addDesignEvent(eventId, value, fields, mergeFields)
        }
    }

    @TrackedCall
    @JvmOverloads
    public fun addErrorEvent(
        severity: Int,
        message: String,
        fields: String? = null,
        mergeFields: Boolean = false
    ) {
        LogHelper.logDebug(
            TAG,
            "New errorEvent: severity=$severity, message=$message, fields=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        if (fields.isNullOrEmpty()) {
            GameAnalytics.addErrorEvent(severity, message)
        } else {
            GameAnalytics.addErrorEvent(severity, message, fields, mergeFields)
        }
    }

    @TrackedCall
    public fun addProgressionEvent(
        progressionStatus: Int,
        progression01: String,
        progression02: String?,
        progression03: String?,
        fields: String? = null,
        mergeFields: Boolean = false
    ) {
        LogHelper.logDebug(
            TAG,
            "New progressionEvent: progressionStatus=$progressionStatus, progression01=$progression01, progression02=$progression02, progression03=$progression03, fields=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        if (fields.isNullOrEmpty()) {
            // progression02 and progression03 are forwarded even when they are null, so the caller
            // decides how many levels the event carries.
            GameAnalytics.addProgressionEvent(
                progressionStatus,
                progression01,
                progression02,
                progression03
            )
        } else {
            GameAnalytics.addProgressionEvent(
                progressionStatus,
                progression01,
                progression02,
                progression03,
                fields,
                mergeFields
            )
        }
    }

    /**
     * This is the same as addProgressionEvent with a Double score added, and it uses the same rule
     * for fields being null or empty.
     */
    @TrackedCall
    @JvmOverloads
    public fun addProgressionEventWithScore(
        progressionStatus: Int,
        progression01: String,
        progression02: String?,
        progression03: String?,
        score: Double,
        fields: String? = null,
        mergeFields: Boolean = false
    ) {
        // The log text is the same as in addProgressionEvent, so the score field is the only way
        // to tell the two apart in the output.
        LogHelper.logDebug(
            TAG,
            "New progressionEvent: progressionStatus=$progressionStatus, progression01=$progression01, progression02=$progression02, progression03=$progression03, score=$score, fields=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        if (fields.isNullOrEmpty()) {
            GameAnalytics.addProgressionEvent(
                progressionStatus,
                progression01,
                progression02,
                progression03,
                score
            )
        } else {
            GameAnalytics.addProgressionEvent(
                progressionStatus,
                progression01,
                progression02,
                progression03,
                score,
                fields,
                mergeFields
            )
        }
    }

    /**
     * amount is a Float here, while business events take an Int.
     */
    @TrackedCall
    @JvmOverloads
    public fun addResourceEvent(
        flowType: Int,
        currency: String,
        amount: Float,
        itemType: String,
        itemId: String,
        fields: String? = null,
        mergeFields: Boolean = false
    ) {
        LogHelper.logDebug(
            TAG,
            "New resourceEvent: flowType=$flowType, currency=$currency, amount=$amount, itemType=$itemType, item_id=$itemId, fields=$fields, mergeFields=$mergeFields"
        )

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        if (fields.isNullOrEmpty()) {
            GameAnalytics.addResourceEvent(flowType, currency, amount, itemType, itemId)
        } else {
            GameAnalytics.addResourceEvent(
                flowType,
                currency,
                amount,
                itemType,
                itemId,
                fields,
                mergeFields
            )
        }
    }

    /**
     * Returns an empty string before initialization, and callers cannot tell this apart from an
     * empty id reported by the SDK.
     */
    @TrackedCall
    public fun getABTestingId(): String {
        LogHelper.logDebug(TAG, "Getting ABTestingId...")

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return ""
        }

        return GameAnalytics.getABTestingId()
    }

    @TrackedCall
    public fun getABTestingVariantId(): String {
        LogHelper.logDebug(TAG, "Getting ABTestingVariantId...")

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return ""
        }

        return GameAnalytics.getABTestingVariantId()
    }

    @TrackedCall
    public fun getRemoteConfigsValueAsString(key: String?, defaultValue: String): String {
        LogHelper.logDebug(
            TAG,
            "Getting remoteConfigsValueAsString for key=$key, defaultValue=$defaultValue"
        )

        // Before initialization this returns defaultValue, so callers keep the default they
        // supplied.
        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return defaultValue
        }

        // A null key is passed to the SDK as it is. Once the tracker is initialized, the result is
        // whatever the SDK returns for that key and default.
        return GameAnalytics.getRemoteConfigsValueAsString(key, defaultValue)
    }

    /**
     * Returns false before initialization, the same answer as when the SDK is running but its
     * remote configs have not loaded yet.
     */
    @TrackedCall
    public fun isRemoteConfigsReady(): Boolean {
        LogHelper.logDebug(TAG, "Checking isRemoteConfigsReady...")

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return false
        }

        return GameAnalytics.isRemoteConfigsReady()
    }

    /**
     * A null value is passed on unchanged. Before initialization the value is dropped and not
     * stored for later.
     */
    @TrackedCall
    public fun setCustomDimension01(customDimension: String?) {
        LogHelper.logDebug(TAG, "Set customDimension01: $customDimension")

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        GameAnalytics.setCustomDimension01(customDimension)
    }

    @TrackedCall
    public fun setCustomDimension02(customDimension: String?) {
        LogHelper.logDebug(TAG, "Set customDimension02: $customDimension")

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        GameAnalytics.setCustomDimension02(customDimension)
    }

    @TrackedCall
    public fun setCustomDimension03(customDimension: String?) {
        LogHelper.logDebug(TAG, "Set customDimension03: $customDimension")

        if (!isInitialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }

        GameAnalytics.setCustomDimension03(customDimension)
    }

    companion object {
        /**
         * validateKeys checks this fully qualified name by reflection, so it must match the
         * package and class of the imported GameAnalytics.
         */
        const val GAME_ANALYTICS_CLASS_NAME = "com.gameanalytics.sdk.GameAnalytics"

        const val TAG = "GATracker"
        /**
         * This is the single warning text shared by every method that is blocked by the
         * initialization check.
         */
        const val NOT_INITIALIZED_MESSAGE = "You need to initialize GameAnalytics before making requests."
    }
}
