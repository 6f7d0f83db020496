/*
 * Forwards revenue and custom events to the imported MetrixAnalytics SDK through its static
 * methods. Readiness depends on the app's manifest meta-data: both an API key entry and an
 * application id entry must be present. Initialization only logs and completes the callback, and
 * isInitialized reports a flag that starts as true.
 */
package com.milafen.plankton.analytics.providers

import android.content.Context
import android.content.pm.PackageManager
import com.milafen.plankton.analytics.AnalyticsTracker
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.dorravo.analytics.MetrixAnalytics
import java.io.Serializable
import javax.inject.Inject

class MetrixAnalytics2 @Inject constructor(
    @ApplicationContext private val context: Context
) : AnalyticsTracker {

    private var enabled = true
    override val name = "Metrix"

    override fun initialize(config: TrackerConfig?, doneCallback: CompletionCallback) {
        LogHelper.logDebug(TAG, "Initializing Metrix...")

        doneCallback.onComplete()
    }

    override fun isReady(): Boolean {
        // The manifest is read again on every call, because the result is not cached.
        return isConfigured()
    }

    override fun isInitialized(): Boolean {
        return enabled
    }

    override fun logRevenueEvent(eventName: String, amount: Double, currency: String) {
        LogHelper.logDebug(TAG, "trackRevenue called. event: $eventName, amount: $amount, currency: $currency")
        // The event name and amount go to newRevenue unchanged, and the currency string is first
        // passed through toCurrencyCode.
        MetrixAnalytics.newRevenue(eventName, amount.toDouble(), currency.toCurrencyCode())
    }

    override fun logEvent2(eventName: String, params: Map<String, Serializable>) {
        LogHelper.logDebug(TAG, "logEvent called. event: $eventName, params: $params")
        // Every value is flattened with toString. For example, {level=3, win=true} becomes
        // {level="3", win="true"}, and a mutable copy is handed to newEvent.
        MetrixAnalytics.newEvent(eventName, params.mapValues { it.value.toString() }.toMutableMap())
    }


    /**
     * The getter builds a new one-element list on each access.
     */
    override val dependencies: List<String>
        get() = listOf("ir.dorravo.analytics.MetrixAnalytics")

    private fun isConfigured(): Boolean {
        // With GET_META_DATA the returned info carries the manifest meta-data Bundle, and metaData
        // is null when the app declares none, which the safe calls below handle.
        val metadata = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Bundle.getString returns null when the key is missing or its value is not a String, so
        // either case makes the check below fail.
        val apiKey = metadata.metaData?.getString("ir.dorravo.API_KEY")
        val applicationId = metadata.metaData?.getString("ir.dorravo.APPLICATION_ID")

        return if (apiKey != null && applicationId != null) {
            true
        } else {
            LogHelper.logDebug(TAG, "Metadata 'ir.dorravo.API_KEY' and or 'ir.dorravo.APPLICATION_ID' not found in AndroidManifest.xml")
            false
        }
    }

    companion object {
        private const val TAG = "MetrixAnalytics"
    }
}
