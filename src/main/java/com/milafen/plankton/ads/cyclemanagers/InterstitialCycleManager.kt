/*
 * Reports a finished interstitial to the Unity bridge before the base class reloads the ad.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AdEventLogger
import com.milafen.plankton.internal.unity.UnityAdsNative
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InterstitialCycleManager @Inject constructor(analyticsHandler: AdEventLogger) :
    AdCycleManager(analyticsHandler) {

    override fun onAdDismissed() {
        // Passes true for both flags, then super schedules the next load.
        UnityAdsNative.UnityBridge.setAdState(
            true, true)
        super.onAdDismissed()
    }

}
