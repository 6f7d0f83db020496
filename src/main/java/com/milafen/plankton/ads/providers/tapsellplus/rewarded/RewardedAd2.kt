/*
 * Requests and shows a Tapsell rewarded ad for one zone. load() keeps the returned ad id, and
 * show() plays that ad in the current activity and relays its events to the AdCallback set through
 * config. On close, a fully watched ad is reported differently from one closed early. Both closing
 * and failing drop the stored id, so the next show needs another load().
 */
package com.milafen.plankton.ads.providers.tapsellplus.rewarded

import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.types.RewardedAd2 as BaseRewardedAd2
import com.milafen.plankton.internal.helper.LogHelper
import plankton.utils.PluginUtils

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState

class RewardedAd2(private val unitId: String) : BaseRewardedAd2 {
    /**
     * The Tapsell callbacks and show()'s missing-id branch read this lateinit field, so config
     * must be assigned before load() or show().
     */
    private lateinit var listener: AdCallback;
    /**
     * Null until a successful load, and null again after a close or failure; show() reports code 3
     * while it is null.
     */
    private var adId: String? = null;

    override val adType: AdFormat
        get() = AdFormat.REWARDED
    override fun isLoaded(): Boolean = true

    /**
     * Assigning null fails at the !!, and reading before any assignment throws.
     */
    override var config: AdCallback?
        get() = this.listener
        set(value) {
            this.listener = value!!
        }

    /**
     * Intentionally empty: a shown ad needs no teardown, and requesting an ad happens in load().
     */
    override fun destroy() {

    }

    override fun show() {
        val responseId = adId
        if (responseId != null) Tapsell.showRewardedAd(
            responseId,
            PluginUtils.getCurrentActivity(),
            object : AdStateListener.Rewarded {
                // onAdClosed() signals a completed view and fires only for COMPLETED. Any
                // other state skips it, and onAdDismissed() always follows.
                override fun onAdClosed(completionState: AdShowCompletionState) {
                    if (completionState == AdShowCompletionState.COMPLETED) {
                        listener.onAdClosed()
                    }

                    listener.onAdDismissed();
                    // The id is cleared only after both callbacks run, so a show() started from
                    // inside them still finds the old id.
                    adId = null;
                }

                override fun onAdFailed(message: String) {
                    listener.onAdShowFailed(2, message);
                    adId = null;
                }

                override fun onAdClicked() {
                    LogHelper.logDebug("TapsellPlusRewarded", "Rewarded clikced.")
                }

                override fun onAdImpression() {
                    listener.onAdShowed("TapsellPlusMediation")
                }

                override fun onRewarded() {
                }
            }) else {
            listener.onAdShowFailed(3, "ResponseId is null");
        }
    }

    /**
     * adId is stored before onAdLoaded() fires, so a show from that callback shows the new ad.
     */
    override fun load() {
        Tapsell.requestRewardedAd(
            unitId,
            PluginUtils.getCurrentActivity(),
            object : RequestResultListener {
                override fun onSuccess(adId: String) {
                    this@RewardedAd2.adId = adId;
                    listener.onAdLoaded();
                }

                // On failure the previous adId is left untouched.
                override fun onFailure() {
                    listener.onAdLoadFailed(1, "Failed to load rewarded.");
                }
            })
    }
}
