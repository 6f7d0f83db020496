/*
 * Drives a repeating load-and-show cycle for one AdInstance and reports each result through
 * AdEventLogger. attachAd makes this manager the ad's callback and schedules the first load on the
 * main looper. onAdLoaded marks the ad ready, show() plays it only when ready, and onAdShowed
 * clears readiness again. Dismissal or a load failure schedules the next load, with a delay chosen
 * from the delays list by the current failure count. ad and adType are lateinit and set only by
 * attachAd, so attachAd must run before show, isOnline, isAdReady or scheduleLoad.
 */
package com.milafen.plankton.ads.cyclemanagers

import android.os.Handler
import android.os.Looper
import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.AdEventLogger
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.types.AdInstance
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityAdsNative
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdCycleManager(analyticsHandler: AdEventLogger) : AdCallback {

    protected val analytics = analyticsHandler

    /**
     * Retry delays in seconds, indexed by loadFailCount; the last entry is reused for every
     * failure beyond the end of the list.
     */
    private val retryDelays = listOf (
        0, 1, 2, 5, 10
    )

    /**
     * Subclasses may override this to supply their own delay table; scheduleLoad reads this
     * getter, not retryDelays directly.
     */
    protected open val delays
        get() = retryDelays

    /**
     * Counts consecutive load failures; raised in onAdLoadFailed and reset to 0 after a successful
     * load or a show() call.
     */
    protected var loadFailCount = 0

    /**
     * Set when a load succeeds and cleared once the ad is shown or a load or real show fails;
     * show() checks it before playing.
     */
    protected val adReady = AtomicBoolean(false)

    protected lateinit var adType: AdFormat

    protected lateinit var placement: String

    protected val handler = Handler(Looper.getMainLooper())

    protected lateinit var ad: AdInstance

    open fun hide() {
    }

    open fun attachAd(ad: AdInstance) {

        adType = ad.adType
        this.ad = ad
        // Routes the ad's events back to this manager's callback overrides.
        ad.config = this

        // Starts the cycle; with loadFailCount at 0, the first delay is 0 ms.
        scheduleLoad()
    }

    /**
     * sets load-fail count to 0; then shows ad if it is ready
     */
    open fun show(placement: String) {
        resetLoadFailCount()
        this.placement = placement
        if (adReady.get()) {
            LogHelper.logDebug(TAG, "Showing $adType with placement $placement")
            ad.show()
        } else {
            // Code 1234 marks this local not-ready case, and onAdShowFailed recognises it, so it
            // neither clears readiness nor adds another load.
            onAdShowFailed(
                1234,
                "Ad has not loaded yet."
            )
        }
    }

    /**
     * Asks the ad itself through isLoaded() rather than reading adReady, so the two answers can
     * differ.
     */
    fun isOnline(): Boolean {
        LogHelper.logDevDebug(TAG, "isOnline: ${ad.isLoaded()}")
        return ad.isLoaded()
    }

    fun isAdReady(): Boolean {
        LogHelper.logDevDebug(TAG, "Is $adType ad ready: ${adReady.get()}")
        return adReady.get()
    }

    /**
     * Posts to the main looper, so the ad's request (load()) always runs on the main thread.
     */
    protected fun scheduleLoad() {
        // Example: loadFailCount 3 with the base table gives 5 * 1000 = 5000 ms.
        val delay = getDelayMillis(loadFailCount, delays)
        LogHelper.logDebug(TAG, "Will load $adType in $delay millis...")
        handler.postDelayed(
            {
                LogHelper.logDebug(TAG, "Start loading $adType...")
                ad.load()
            }, delay
        )
    }

    override fun onAdLoaded() {
        LogHelper.logDebug(
            TAG,
            "onAdLoaded $adType"
        )

        analytics.logAdLoadResult(adType, true)

        adReady.set(true)
        // A success restarts the backoff, so the reload after the next dismissal runs with no
        // delay.
        resetLoadFailCount()
    }

    override fun onAdDismissed() {
        LogHelper.logDebug(
            TAG,
            "onAdClosed $adType"
        )

        // Loads the next ad once the current one is dismissed.
        scheduleLoad()
    }

    override fun onAdClosed() {
        LogHelper.logDebug( TAG, "onRewardEarned $adType" )
    }

    override fun onAdClicked() {
        LogHelper.logDebug( TAG, "onAdClicked $adType" )
    }

    override fun onAdShowed(adNetwork: String?, respId: String?) {

        LogHelper.logDebug(
            TAG,
            "onAdShowed $adType with: adNetwork = ${adNetwork.shortName()}, responseId = $respId"
        )

        analytics.logAdShowResult(
            adType,
            true,
            placement,
            adNetwork.shortName(),
            respId)

        // The shown ad is spent, and readiness stays false until a new load succeeds.
        adReady.set(false)
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        LogHelper.logDebug(
            TAG,
            "onAdFailedToLoad $adType with: code = $code, message = $message"
        )

        analytics.logAdLoadResult(
            adType, false, code, message)

        adReady.set(false)
        // Incremented before scheduleLoad so that each retry waits longer, up to the last value in
        // the table.
        loadFailCount++
        scheduleLoad()
    }

    override fun onAdShowFailed(code: Int, message: String) {
        LogHelper.logDebug(
            TAG,
            "onAdFailedToShow $adType with: code = $code, message = $message"
        )

        UnityAdsNative.UnityBridge.setAdState(
            false, false)

        analytics.logAdShowResult(
            adType, false, placement, code = code, message = message)

        // Only failures reported by the ad drop readiness and reload; the 1234 raised by show()
        // leaves the state as it is.
        if (code != 1234) {
            adReady.set(false)
            scheduleLoad()
        }
    }

    private fun getDelayMillis(loadFailCount: Int, delays: List<Int>): Long {
        // The index is capped at the last entry: with five delays, a count of 7 uses index 4,
        // giving 10000 ms.
        return delays[loadFailCount.coerceAtMost(delays.size - 1)].toLong() * 1000
    }

    /**
     * Returns the second-to-last dot-separated segment: "a.b.c" gives "b", a string without dots
     * returns itself, and null stays null.
     */
    protected fun String?.shortName(): String? {
        return this?.split( "." )?.takeLast(2)?.firstOrNull()
    }

    private fun resetLoadFailCount() {
        loadFailCount = 0
    }

    companion object {
        private const val TAG = "PlanktonCycleManager"
    }
}
