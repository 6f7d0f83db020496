/*
 * Performs the deferred Tenjin setup when an activity resumes, writing the SDK instance and the
 * initialized flag into the shared TenjinAnalytics and then signalling the completion callback.
 */
package com.milafen.plankton.analytics.providers.tenjin

import android.app.Activity
import com.milafen.plankton.internal.callback.ActivityLifecycleListener
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import com.tenjin.android.TenjinSDK

internal class TenjinInitCallback(
    private val config: TrackerConfig?,
    private val analytics: TenjinAnalytics,
    private val doneCallback: CompletionCallback
) :
    ActivityLifecycleListener {

    override fun onActivityResumed(activity: Activity) {
        // The lock stops overlapping resume calls from running setup at once. Nothing here checks
        // initialized, so each resume with a key repeats setup and calls doneCallback again.
        synchronized(this) {
            // config!! throws if initialize received null, and an empty key only logs, leaving the
            // tracker uninitialized without calling doneCallback.
            if (config!!.key.isNotEmpty()) {
                LogHelper.logDebug(TAG, "Initializing Tenjin...")
                analytics.instance = TenjinSDK.getInstance(analytics.context, config.key)
                // The opt-in state is taken from the consent platform before connect is called.
                analytics.instance.optInOutUsingCMP()
                analytics.instance.connect()
                analytics.initialized = true
                doneCallback.onComplete()
            } else {
                LogHelper.logDebug(TAG, "Tracker config is empty!")
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    private companion object {
        private const val TAG = "TenjinTracker"
    }
}
