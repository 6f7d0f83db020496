/*
 * Tracks whether onAdClosed fired during a rewarded ad and passes that flag to the Unity bridge on
 * dismissal, before the base class reloads.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AdEventLogger
import com.milafen.plankton.internal.unity.UnityAdsNative
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RewardedCycleManager @Inject constructor(
    analyticsHandler: AdEventLogger
) : AdCycleManager(analyticsHandler) {

    /**
     * Set by onAdClosed, then read and cleared in onAdDismissed.
     */
    private val rewarded = AtomicBoolean(false)

    override fun onAdDismissed() {
        UnityAdsNative.UnityBridge.setAdState(
            true, rewarded.get())
        super.onAdDismissed()
        // Cleared after reporting, so the next ad's result does not carry this value over.
        rewarded.set(false)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        rewarded.set(true)
    }
}
