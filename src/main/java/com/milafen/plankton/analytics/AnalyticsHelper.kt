/*
 * Supports analytics trackers with checks and shared tracking steps. It checks that a tracker's
 * dependency classes are available and that the tracker reports ready. It looks up each tracker's
 * config in the runtime config held by RuntimeInfoManager. On the first session it logs a
 * versioned event to FirebaseAnalytics and sets a first-open timestamp user property. It also
 * turns event parameter maps into Bundles.
 */
package com.milafen.plankton.analytics

import android.os.Bundle
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsHelper @Inject constructor(val runtimeInfoManager: RuntimeInfoManager) {

    companion object {
        private const val TAG = "AnalyticsHelper"
        const val FIRST_SESSION_EVENT = "plankton_first_session"
        const val FIRST_OPEN_TS_PROPERTY = "plankton_first_open_ts"

        const val AMOUNT = "amount"
        const val CURRENCY = "currency"
    }

    /**
     * Stops at the first dependency class that is not available, logs it and returns false. An
     * empty dependency list returns true.
     */
    internal fun hasDependencies(provider: AnalyticsTracker): Boolean {
        provider.dependencies.forEach {
            if (!plankton.utils.PluginUtils.isClassAvailable(it)) {
                LogHelper.logWarning(
                    TAG,
                    "Tracker dependency not found. Provider: ${provider.name}, class: ${it}"
                )
                return false
            }
        }

        return true
    }

    internal fun isTrackerReady(provider: AnalyticsTracker): Boolean {
        // The dependency check runs first, so isReady is never called when a class is missing.
        return hasDependencies(
            provider
        ) == true && provider.isReady()
    }

    internal fun hasTrackerConfig(providerName: String): Boolean {
        // Logs a warning and returns false when the lookup finds no config.
        return when (getTrackerConfig(providerName)) {
            null -> {
                LogHelper.logWarning(TAG, "Tracker config not found. Provider: $providerName")
                false
            }
            else -> true
        }
    }

    internal fun getTrackerConfig(trackerName: String): TrackerConfig? {
        // Yields null if the runtime config, its tracker map or the entry for this name is
        // missing.
        return runtimeInfoManager.config?.trackerConfigMap?.get(trackerName)
    }

    internal fun trackFirstSession(firebaseAnalytics: FirebaseAnalytics) {
        val playerInfo = runtimeInfoManager.playerInfo

        // Runs only when the session number is exactly 1, so later sessions log nothing.
        if (playerInfo.sessionNumber == 1) {
            val appInfo = runtimeInfoManager.appInfo
            logFirstSessionEvent2(firebaseAnalytics, appInfo.gameVersionCode)
            setFirstOpenTimestamp(firebaseAnalytics)
        }
    }

    internal fun logFirstSessionEvent2(
      firebaseAnalytics: FirebaseAnalytics,
      gameVersionCode: Int
    ) {
        // For example, version code 42 gives the event name plankton_first_session_42.
        val eventName = "${FIRST_SESSION_EVENT}_${gameVersionCode}"
        LogHelper.logDebug(TAG, "logFirstSessionEvent() called: $eventName")
        firebaseAnalytics.logEvent(eventName, null)
    }

    /**
     * Set ts when the first event of the first session occurred
     */
    private fun setFirstOpenTimestamp(firebaseAnalytics: FirebaseAnalytics) {
        // Stores the current time in milliseconds since the epoch as a decimal string.
        firebaseAnalytics.setUserProperty(FIRST_OPEN_TS_PROPERTY, Calendar.getInstance().time.time.toString())
    }

    // Helper to convert our params map to a Bundle
    fun toBundle(params: Map<String, Serializable>): Bundle? {
        // Puts every entry with putSerializable. An empty map yields an empty Bundle, and the
        // result is never null despite the nullable type.
        val bundle = Bundle()
        params.forEach { (key, value) ->
            bundle.putSerializable(key, value)
        }
        return bundle
    }

}
