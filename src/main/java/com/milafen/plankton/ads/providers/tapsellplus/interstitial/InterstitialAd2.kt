/*
 * Requests and shows a full-screen Tapsell interstitial for one zone. load() stores the ad id that
 * Tapsell returns and then reports onAdLoaded(). show() passes that id and the current activity to
 * Tapsell and forwards its events to the AdCallback set through config. An id is valid only from a
 * successful load until its ad closes or fails, so calls to load() and show() must alternate.
 */
package com.milafen.plankton.ads.providers.tapsellplus.interstitial

import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.types.InterstitialAd2 as BaseInterstitialAd2
import com.milafen.plankton.internal.helper.LogHelper
import plankton.utils.PluginUtils

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState

class InterstitialAd2(private val unitId: String) : BaseInterstitialAd2 {
    /**
     * Set by a successful load and cleared by onAdClosed or onAdFailed; null means there is
     * nothing to show.
     */
    private var adId: String? = null;
    private lateinit var listener: AdCallback;

    override val adType: AdFormat
        get() = AdFormat.INTERSTITIAL
    override fun isLoaded(): Boolean = true

    /**
     * Assigning null throws at the !!, and reading before any assignment throws because the
     * lateinit field is uninitialized.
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

    /**
     * Shows the loaded interstitial. adId is cleared on close or failure, so showing again without
     * another load() reports code 3.
     */
    override fun show() {
        val responseId = adId
        if (responseId != null) Tapsell.showInterstitialAd(
            responseId,
            PluginUtils.getCurrentActivity(),
            object : AdStateListener.Interstitial {
                // The completion state is ignored here, so every close reports onAdDismissed() the
                // same way.
                override fun onAdClosed(completionState: AdShowCompletionState) {
                    listener.onAdDismissed();
                    adId = null;
                }

                override fun onAdFailed(message: String) {
                    listener.onAdShowFailed(2, message);
                    adId = null;
                }

                override fun onAdClicked() {
                    LogHelper.logDebug("TapsellPlusInterstitial", "Interstitial clicked.")
                }

                override fun onAdImpression() {
                    listener.onAdShowed("TapsellPlusMediation")
                }
            }) else {
            listener.onAdShowFailed(3, "ResponseId is null");
        }
    }

    override fun load() {
        Tapsell.requestInterstitialAd(
            unitId,
            PluginUtils.getCurrentActivity(),
            object : RequestResultListener {
                override fun onSuccess(adId: String) {
                    // The id is stored before onAdLoaded() so that a show() called from that
                    // callback already finds it.
                    this@InterstitialAd2.adId = adId;
                    listener.onAdLoaded();
                }

                // No id is stored on failure, so an earlier loaded id that was never shown stays
                // usable.
                override fun onFailure() {
                    listener.onAdLoadFailed(1, "Failed to load interstitial!");
                }
            })
    }
}
