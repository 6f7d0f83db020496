/*
 * Forwards revenue events, custom events and user properties to Firebase Analytics. The Firebase
 * instance is created lazily on the first call that logs. The public logging methods are annotated
 * so an aspect can intercept them, and each delegates to a private do method. Those methods turn
 * parameters into a Bundle through AnalyticsHelper and then call Firebase. Initialization does no
 * setup of its own: it logs and completes the callback at once, and isReady always returns true.
 */
package com.milafen.plankton.analytics.providers

import com.milafen.plankton.analytics.AnalyticsHelper
import com.milafen.plankton.analytics.AnalyticsTracker
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.Serializable
import javax.inject.Inject

class FirebaseAnalytics2 @Inject constructor(
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsTracker {
    /**
     * The initializer runs only once, on the first access from a do method, so trackFirstSession
     * receives the new instance exactly once, before any event or property is sent.
     */
    private val firebaseAnalytics by lazy {
        Firebase.analytics.also {
            analyticsHelper.trackFirstSession(it)
        }
    }

    private var enabled = true
    override val name = "Firebase"
    override val dependencies = SdkClassNames.getFirebaseAnalyticsClasses()

    override fun initialize(config: TrackerConfig?, doneCallback: CompletionCallback) {
        LogHelper.logDebug(TAG, "Initializing Firebase...")

        // The callback completes synchronously, before any Firebase instance exists.
        doneCallback.onComplete()
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun isInitialized(): Boolean {
        // Reports the enabled flag, which starts as true.
        return enabled
    }

    // Annotated calls are woven by the aspect, which ignores them when the dependency is not available.
    @UnityFallback(type = DependencyType.FirebaseAnalytics)
    override fun logRevenueEvent(eventName: String, amount: Double, currency: String) = doLogRevenueEvent(eventName, amount, currency)


    @UnityFallback(type = DependencyType.FirebaseAnalytics)
    override fun setUserProperty2(key: String, value: String) = doSetUserProperty(key, value)


    @UnityFallback(type = DependencyType.FirebaseAnalytics)
    override fun logEvent2(eventName: String, params: Map<String, Serializable>) = doLogEvent(eventName, params)


    private fun doSetUserProperty(key: String, value: String) {
        // The debug line is written after the Firebase call, so it appears only if that call
        // returns normally.
        firebaseAnalytics.setUserProperty(key, value)
        LogHelper.logDebug(TAG, "Setting firebase user property -> key: $key, value: $value")
    }

    private fun doLogRevenueEvent(eventName: String, amount: Double, currency: String) {
        LogHelper.logDebug(TAG, "trackRevenue called. event: $eventName, amount: $amount, currency: $currency")
        // For example, amount 4.99 and currency "USD" give the map {amount=4.99, currency=USD},
        // which is sent as the event's parameters under the caller's event name.
        val revenueParams = mutableMapOf("amount" to amount, "currency" to currency)
        firebaseAnalytics.logEvent(eventName, analyticsHelper.toBundle(revenueParams))
    }

    private fun doLogEvent(eventName: String, params: Map<String, Serializable>) {
        LogHelper.logDebug(TAG, "logEvent called. event: $eventName, params: $params")
        // Parameter keys pass through unchanged, and the values are whatever toBundle stores for
        // them.
        val bundle = analyticsHelper.toBundle(params)
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
    }
}
