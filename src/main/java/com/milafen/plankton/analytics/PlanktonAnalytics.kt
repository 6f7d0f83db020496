/*
 * Routes analytics calls to a set of providers kept in a map keyed by lowercased provider name.
 * Firebase is stored when the object is built, while the other four providers join only after
 * onInitializeDone runs, each passing the helper's readiness check and then completing its own
 * initialization. The public methods take a comma-separated provider list, look up each name and
 * pass the call to every tracker found. Until onInitializeDone runs and a tracker's completion
 * callback fires, calls naming that provider are dropped without a log.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.analytics.providers.AppMetricaAnalytics
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics
import com.milafen.plankton.analytics.providers.FirebaseAnalytics2
import com.milafen.plankton.analytics.providers.MetrixAnalytics2
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.internal.aspect.TrackedCall
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.JsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import dagger.Lazy
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.MessageBuilder
import plankton.utils.PluginUtils

// Methods marked with @TrackedCall are woven by the plankton aspect, which skips them
// and returns a default value while the security check has not passed.
@Singleton
class PlanktonAnalytics @Inject constructor(private val firebaseAnalytics: Lazy<FirebaseAnalytics2>,
                                            private val analyticsHelper: AnalyticsHelper,
                                            private val appMetricaAnalytics: Lazy<AppMetricaAnalytics>,
                                            private val tenjinAnalytics: Lazy<TenjinAnalytics>,
                                            private val appsFlyerAnalytics: Lazy<AppsFlyerAnalytics>,
                                            private val metrixAnalytics: Lazy<MetrixAnalytics2>) {
    /**
     * Shared by every routing method; a tracker registered under a name already present replaces
     * the earlier entry.
     */
    private val trackers: MutableMap<String, AnalyticsTracker> = mutableMapOf()

    init {
        // Firebase is stored directly, without the readiness check or initialize call that the
        // other providers go through.
        val firebase = firebaseAnalytics.get()
        trackers[firebase.name.lowercase(Locale.ROOT)] = firebase
    }

    private fun addTracker(tracker: AnalyticsTracker) {
        // A tracker that fails this check is never registered, so later calls naming it are
        // ignored.
        if (!analyticsHelper.isTrackerReady(tracker)) {
            LogHelper.logWarning(TAG, MessageBuilder.start("Failed to add tracker. Provider: ").append(tracker.name).toString())
            return
        }
        registerTracker(tracker)
    }

    private fun registerTracker(tracker: AnalyticsTracker){
        // The config may be null when the helper has none for this name, and it is passed to
        // initialize as is.
        val config: TrackerConfig? = analyticsHelper.getTrackerConfig(tracker.name)
        try {
            // The tracker becomes reachable only inside onComplete; if initialize throws, or never
            // calls back, it stays out of the map.
            tracker.initialize(config, object : CompletionCallback {
                override fun onComplete() {
                    trackers[tracker.name.lowercase(Locale.ROOT)] = tracker
                    LogHelper.logDebug(TAG, "Added tracker [" + tracker.name + "] with config " + config)
                }
            })
        } catch (ex: Exception) {
            LogHelper.logError(TAG, MessageBuilder.start("Could not add tracker: ").append(tracker.name).toString(), ex)
        }
    }

    @TrackedCall
    fun getAppsFlyerUID(): String {
        LogHelper.logDebug(TAG, "getAppsFlyerUID called.")
        // Reads the UID from the AppsFlyer provider directly, whether or not it has been
        // registered in the map.
        return appsFlyerAnalytics.get().getUID()
    }

    @TrackedCall
    fun logEvent(provider: String, eventName: String, params: String) {
        LogHelper.logDebug(TAG, "logEvent called. provider: " + provider + ", event name: " + eventName + ", params: " + params)
        // The JSON params are parsed into a map once and shared by every provider named in the
        // list.
        val paramsMap = JsonHelper.fromJsonToMap<String, Serializable>(params)
        logEvent(provider, eventName, paramsMap)
    }

    internal fun logEvent(provider: String, eventName: String, params: Map<String, Serializable>) {
        // For example, "Firebase, AppMetrica" yields two names; each is looked up on its own, so
        // one unknown name does not stop the others.
        val providers = PluginUtils.splitTrimmed(provider, ',')
        for (providerName in providers) {
            // Stored keys are lowercased with Locale.ROOT, so "Firebase" and "firebase" find the same tracker.
            val tracker: AnalyticsTracker? = trackers[providerName.lowercase(Locale.ROOT)]
            if (tracker != null) {
                tracker.logEvent2(eventName, params)
            }
        }
    }

    internal fun onInitializeDone() {
        // Each add is independent: a rejected or failing provider is logged and the rest are still
        // tried, in this order.
        addTracker(appMetricaAnalytics.get())
        addTracker(tenjinAnalytics.get())
        addTracker(appsFlyerAnalytics.get())
        addTracker(metrixAnalytics.get())
    }

    @TrackedCall
    fun setUserProperty(provider: String, key: String, value: String) {
        LogHelper.logDebug(TAG, "setUserProperty called.")
        // Uses the same lookup rules as logEvent, including skipping unregistered names.
        val providers = PluginUtils.splitTrimmed(provider, ',')
        for (providerName in providers) {
            val tracker: AnalyticsTracker? = trackers[providerName.lowercase(Locale.ROOT)]
            if (tracker != null) {
                 tracker.setUserProperty2(key, value)
            }
        }
    }

    @TrackedCall
    fun trackRevenue(provider: String, eventName: String, amount: Double, currency: String) {
        LogHelper.logDebug(TAG, "trackRevenue called. provider: " + provider + ", event name: " + eventName + ", amount: " + amount + ", currency: " + currency)
        val providers = PluginUtils.splitTrimmed(provider, ',')
        for (providerName in providers) {
            val tracker: AnalyticsTracker? = trackers[providerName.lowercase(Locale.ROOT)]
            if (tracker != null) {
                // The amount and currency go to each matched tracker unchanged.
                tracker.logRevenueEvent(eventName, amount, currency)
            }
        }
    }

    companion object {
        const val TAG: String = "PlanktonAnalytics"
    }
}
