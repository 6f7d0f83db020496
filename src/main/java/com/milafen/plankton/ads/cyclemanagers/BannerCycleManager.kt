/*
 * Keeps a banner ad loading while it is visible, using its own callback object in place of the
 * base-class overrides. attachAd installs listener without scheduling a load. show() clears
 * stopped and schedules a load, and while stopped is false, each load or show failure calls show()
 * again. hide() sets stopped, resets the failure count and destroys the ad, which ends the
 * retries. listener logs analytics with AdFormat.BANNER and the fixed "banner" placement.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.AdEventLogger
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.types.AdInstance
import com.milafen.plankton.internal.helper.LogHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BannerCycleManager @Inject constructor(analyticsHandler: AdEventLogger) :
    AdCycleManager(analyticsHandler) {

    private val analytics2 = analyticsHandler

    /**
     * Starts as true, so listener failures trigger no retry before the first show().
     */
    private var stopped = true

    /**
     * Shorter retry table in seconds; from the third failure in a row on, each retry waits 5000
     * ms.
     */
    override val delays = listOf (
        0, 1, 2, 5
    )

    private val listener = object : AdCallback {
        override fun onAdLoaded() {
            LogHelper.logDebug(TAG2, "onAdLoaded $adType")

            // Restarts the backoff, so the next failure retries after 1000 ms.
            loadFailCount = 0
            analytics2.logAdLoadResult(AdFormat.BANNER, true)
        }

        override fun onAdShowed(adNetwork: String?, responseId: String?) {
            val network = adNetwork.shortName()
            LogHelper.logDebug(
                TAG2,
                "onAdShowed $adType with: adNetwork = $network, responseId = $responseId"
            )

            analytics2.logAdShowResult(
                AdFormat.BANNER,
                true,
                BANNER_PLACEMENT,
                network,
                responseId
            )
        }

        override fun onAdDismissed() {
        }

        override fun onAdClosed() {
        }

        override fun onAdLoadFailed(code: Int, message: String) {
            LogHelper.logDebug(
                TAG2,
                "onAdFailedToLoad $adType with: code = $code, message = $message"
            )

            analytics2.logAdLoadResult(
                AdFormat.BANNER, false, code, message)

            // After hide() sets stopped, failures no longer trigger retries.
            if (!stopped) {
                // Counted before show() so that scheduleLoad picks the next, longer delay; the
                // second failure in a row waits 2000 ms.
                loadFailCount++
                show(BANNER_PLACEMENT)
            }
        }

        override fun onAdShowFailed(code: Int, message: String) {
            LogHelper.logDebug(
                TAG2,
                "onAdFailedToShow $adType with: code = $code, message = $message"
            )

            analytics2.logAdShowResult(
                AdFormat.BANNER, false, BANNER_PLACEMENT,
                code = code, message = message
            )

            if (!stopped) {
                // Retries without raising loadFailCount, so the delay stays at the current step.
                show(BANNER_PLACEMENT)
            }
        }

        override fun onAdClicked() {
        }

    }

    override fun attachAd(ad: AdInstance) {
        adType = ad.adType
        this.ad = ad
        // Unlike the base attachAd, this schedules no load; loading waits for show().
        ad.config = listener
    }

    /**
     * The placement argument is unused; listener always reports BANNER_PLACEMENT.
     */
    override fun show(placement: String) {
        stopped = false
        scheduleLoad()
    }

    override fun hide() {
        // Set before destroy, so any later failure callback skips the retry.
        stopped = true
        loadFailCount = 0
        ad.destroy()
    }

    companion object {
        const val TAG2 = "BannerCycleManager"
        const val BANNER_PLACEMENT = "banner"
    }
}
