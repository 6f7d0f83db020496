/*
 * Wraps an AdMob rewarded ad behind the plugin's rewarded-ad interface. load() requests an ad for
 * the current activity. The load callback stores the ad, attaches the full-screen callback and the
 * revenue listener set up for this unit, and then reports the load. show() displays the stored ad
 * and does nothing if none is stored. The stored ad is cleared on load failure, dismissal or show
 * failure, so each successful load serves at most one show. config must be set before load() or
 * show(), since every callback calls listener.
 */
package com.milafen.plankton.ads.providers.admob.rewarded

import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.admob.AbstractAdMobAd
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener
import com.milafen.plankton.ads.types.RewardedAd2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import plankton.utils.PluginUtils

class AdMobRewardedAd(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener
) : AbstractAdMobAd(), RewardedAd2 {

    private lateinit var listener: AdCallback

    /**
     * The setter requires a non-null callback and fails at the !! on null; reading config before
     * the first set fails because listener is lateinit.
     */
    override var config: AdCallback?
        get() = listener
        set(value) {
            listener = value!!
        }

    private var rewardedAd: RewardedAd? = null
    override val adType: AdFormat
        get() = AdFormat.REWARDED

    /**
     * Needs a current activity, since getCurrentActivity() is forced non-null; the result arrives
     * later through a new RewardedLoadCallback.
     */
    override fun load() {

        RewardedAd.load(
            PluginUtils.getCurrentActivity()!!,
            unitId,
            AdRequest.Builder().build(),
            createLoadCallback()
        )
    }

    override fun destroy() {
        // DO NOTHING...
    }

    override fun show() {

        PluginUtils.runOnActivity { act ->

            rewardedAd?.show(act, object : OnUserEarnedRewardListener {
                override fun onUserEarnedReward(rewardItem: RewardItem) {
                    // Earning the reward is reported to the listener as onAdClosed; the reward's
                    // type and amount are not passed on.
                    listener.onAdClosed()
                }
            })
        }

    }

    private fun createLoadCallback(): RewardedLoadCallback {
        return RewardedLoadCallback()
    }

    /**
     * Mutates and returns the same injected listener instead of a copy, so its format and unit id
     * are whatever the most recent load set.
     */
    private fun configureRevenueListener(): AdMobRevenueListener {
        revenueListener.adFormat = AdFormat.REWARDED
        revenueListener.adUnitId = unitId
        return revenueListener
    }

    private fun createShowCallback(): FullScreenCallback {
        return FullScreenCallback()
    }

    /**
     * Inner so it can write the outer rewardedAd and call the outer listener.
     */
    private inner class RewardedLoadCallback : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {

            setAdLoaded()

            this@AdMobRewardedAd.rewardedAd = rewardedAd
            // The !! holds because the field was assigned on the previous line.
            this@AdMobRewardedAd.rewardedAd!!.fullScreenContentCallback = createShowCallback()
            this@AdMobRewardedAd.rewardedAd!!.onPaidEventListener = configureRevenueListener()
                .apply {
                    // A missing responseInfo passes null for both the adapter class and the
                    // response id.
                    setAdSourceFromClass(
                        this@AdMobRewardedAd.rewardedAd?.responseInfo?.mediationAdapterClassName
                    )
                    setResponseId(this@AdMobRewardedAd.rewardedAd?.responseInfo?.responseId)
                }
            // Told last, once the ad is stored and wired, so a show from this callback shows it.
            listener.onAdLoaded()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            listener.onAdLoadFailed(adError.code, adError.message)
            handleError(adError.code, adError.message)
            // Also drops an ad stored by an earlier successful load, so show() does nothing until
            // a later load succeeds.
            rewardedAd = null
        }
    }

    private inner class FullScreenCallback : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            listener.onAdDismissed()
            // Each ad is shown only once, so it is released and load() must request a fresh one.
            rewardedAd = null
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            listener.onAdShowFailed(adError.code, adError.message)
            // A failed ad is released too, so another show needs a new load.
            rewardedAd = null
        }

        /**
         * Reads the source and response id before any dismissal clears rewardedAd, so both are
         * non-null only while the ad is stored.
         */
        override fun onAdShowedFullScreenContent() {
            val sourceClass = rewardedAd?.responseInfo?.mediationAdapterClassName
            listener.onAdShowed(
                sourceClass,
                rewardedAd?.responseInfo?.responseId
            )
            // Pushes the shown ad's source and id onto the same listener attached as the
            // paid-event listener, so revenue reported afterwards carries them.
            revenueListener.setAdSourceFromClass(sourceClass)
            revenueListener.setResponseId(rewardedAd?.responseInfo?.responseId)
        }
    }
}
