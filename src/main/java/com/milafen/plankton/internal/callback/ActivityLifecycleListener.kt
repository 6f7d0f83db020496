package com.milafen.plankton.internal.callback

import android.app.Activity

/**
 * Simple interface to handle Activity lifecycle callbacks
 */
interface ActivityLifecycleListener {
    /**
     * Both methods default to no-ops so implementers override only what they need.
     */
    fun onActivityPaused(activity: Activity) {}
    fun onActivityResumed(activity: Activity) {}
}
