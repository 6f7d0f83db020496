/*
 * Builds parameter maps for ad lifecycle events and sends each event both to the Firebase
 * analytics channel and as a GA design event. Every event gets the current network state under the
 * internet key. Load and show results also add the ad format and a success flag, then either error
 * details or the ad source and response ID. Error messages are cut to a fixed length before
 * logging.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.analytics.GATracker
import com.milafen.plankton.analytics.PlanktonAnalytics
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import plankton.utils.PluginUtils

@Singleton
class AdEventLogger @Inject constructor(
    private val planktonAnalytics: PlanktonAnalytics,
    private val runtimeInfoManager: RuntimeInfoManager,
    private val gameAnalytics: GATracker
) {

    companion object {
        private const val PREFIX = "plankton_"

        const val AD_LOAD_RESULT_EVENT = "${PREFIX}ad_load_result"
        const val AD_SHOW_RESULT_EVENT = "${PREFIX}ad_show_result"
        const val REVENUE_EVENT = "${PREFIX}revenue"

        const val INTERNET = "internet"
        const val SUCCESS = "success"
        const val PLACEMENT = "placement"
        const val RESPONSE_ID = "response_id"
        const val ERROR_CODE = "error_code"
        const val ERROR_MESSAGE = "error_message"
        const val FIREBASE = "firebase"

        private const val UNKNOWN = "unknown"
        /**
         * Error messages longer than this are cut, so a 250-character message is logged as its
         * first 100 characters.
         */
        private const val MAX_MESSAGE_LENGTH = 100
    }

    /**
     * Mutates the caller's map by adding the internet entry, so the caller sees that key
     * afterwards. Unlike the result events, this event name carries no plankton_ prefix.
     */
    fun logAdImpression(params: MutableMap<String, Serializable>) {
        params[INTERNET] = runtimeInfoManager.getNetworkState().toString()
        planktonAnalytics.logEvent(FIREBASE, "ad_impression", params)
        gameAnalytics.addDesignEvent("ad_impression", params)
    }

    fun logRevenue(params: MutableMap<String, Serializable>) {
        params[INTERNET] = runtimeInfoManager.getNetworkState().toString()
        planktonAnalytics.logEvent(FIREBASE, REVENUE_EVENT, params)
        gameAnalytics.addDesignEvent(REVENUE_EVENT, params)
    }

    fun logAdLoadResult(
        adType: AdFormat,
        success: Boolean,
        code: Int? = null,
        message: String? = null
    ) {
        // success is stored as the string true or false, and ad_format as PluginUtils' lower-case
        // form of the enum.
        val logParams = mutableMapOf<String, Serializable>(
            "ad_format" to PluginUtils.enumToLowerCase(adType),
            SUCCESS to success.toString(),
            INTERNET to runtimeInfoManager.getNetworkState().toString()
        )
        if (!success) {
            // A null code is replaced by the string unknown, so this value may be an Int or a
            // String; a load failure with code 3 logs error_code 3.
            logParams[ERROR_CODE] = code ?: UNKNOWN
            logParams[ERROR_MESSAGE] = message.truncateMessage() ?: UNKNOWN
        }
        planktonAnalytics.logEvent(FIREBASE, AD_LOAD_RESULT_EVENT, logParams)
        gameAnalytics.addDesignEvent(AD_LOAD_RESULT_EVENT, logParams)
    }

    fun logAdShowResult(
        adType: AdFormat,
        success: Boolean,
        placement: String,
        network: String? = null,
        responseId: String? = null,
        code: Int? = null,
        message: String? = null
    ) {
        val logParams = mutableMapOf<String, Serializable>(
            "ad_format" to PluginUtils.enumToLowerCase(adType),
            SUCCESS to success.toString(),
            PLACEMENT to placement,
            INTERNET to runtimeInfoManager.getNetworkState().toString()
        )
        // Success and failure carry disjoint keys: successful shows record ad_source and
        // response_id, failures record error_code and error_message, and any missing value becomes
        // unknown.
        if (success) {
            logParams["ad_source"] = network ?: UNKNOWN
            logParams[RESPONSE_ID] = responseId ?: UNKNOWN
        } else {
            logParams[ERROR_CODE] = code ?: UNKNOWN
            logParams[ERROR_MESSAGE] = message.truncateMessage() ?: UNKNOWN
        }
        planktonAnalytics.logEvent(FIREBASE, AD_SHOW_RESULT_EVENT, logParams)
        gameAnalytics.addDesignEvent(AD_SHOW_RESULT_EVENT, logParams)
    }

    private fun String?.truncateMessage(): String? {
        // Null stays null so callers fall back to unknown; min guards short messages, so length 40
        // takes substring(0, 40) and length 250 takes substring(0, 100).
        return this?.substring(0, min(this.length, MAX_MESSAGE_LENGTH))
    }
}
