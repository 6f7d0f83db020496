/*
 * Loads a 320x50 Tapsell banner for one zone and pins it to the bottom centre of the current
 * activity as soon as it loads. load() requests the ad; on success it reports onAdLoaded(), stores
 * the returned ad id and calls showBanner(). showBanner() adds a fresh BannerContainer to the
 * activity content and hands it to Tapsell to render. destroy() releases the SDK banner and
 * detaches that view. Results go to the AdCallback set through config: code 1 for a load failure,
 * 2 for a render failure reported by Tapsell, and 3 when no ad id or activity is available.
 */
package com.milafen.plankton.ads.providers.tapsellplus.banner

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.types.BannerAd as BaseBannerAd
import com.milafen.plankton.internal.helper.LogHelper
import plankton.utils.PluginUtils

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer

class BannerAd(private val unitId: String) : BaseBannerAd {
    private var containerLayout: RelativeLayout? = null;
    /**
     * Holds the ad id from the last successful load; showBanner() reads it to render and destroy()
     * reads it to release.
     */
    private var adId: String? = null;
    /**
     * Holds the container currently attached to the activity, or null when none is attached.
     */
    private var bannerView: BannerContainer? = null;
    /**
     * config must be set before any callback fires, because the callbacks read this lateinit field and
     * throws if it is unset.
     */
    private lateinit var listener: AdCallback;

    override fun load() {
        Tapsell.requestBannerAd(unitId, BannerSize.BANNER_320_50, PluginUtils.getCurrentActivity(), object :
            RequestResultListener {
            override fun onSuccess(adId: String) {
                // onAdLoaded() runs before adId is stored, so during that callback the field still
                // holds the previous id; showBanner() just below uses the new one.
                listener.onAdLoaded();
                this@BannerAd.adId = adId;
                showBanner()
            }

            override fun onFailure() {
                listener.onAdLoadFailed(1, "Failed to load banner!");
            }
        })
    }

    override val adType: AdFormat
        get() = AdFormat.BANNER
    override fun isLoaded(): Boolean = true


    /**
     * Releases the SDK banner first, then detaches the view, then runs the base type's hide().
     */
    override fun destroy() {
        Tapsell.destroyBannerAd(adId)
        removeBannerView()
        super.hide()
    }

    override var config: AdCallback?
        get() = this.listener
        set(value) {
            this.listener = value!!
        }
    override var layout: RelativeLayout?
        get() = this.containerLayout
        set(value) {
            this.containerLayout = value
        }

    override fun show() {
    }

    private fun removeBannerView() {
        // Does nothing when no banner is attached; a view whose parent is not a ViewGroup is
        // dropped from the field but stays attached.
        val view = bannerView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        bannerView = null
    }

    /**
     * Each call replaces the previous container in the activity content with a new one, so only
     * one banner view is attached at a time.
     */
    private fun showBanner() {
        val activity = PluginUtils.getCurrentActivity()
        val responseId = adId

        if (responseId != null && activity != null) {
            val bannerAdView = BannerContainer(activity)
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Places the container bottom-centre in the activity's content frame and sizes it to
            // its content.
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            removeBannerView()
            activity.addContentView(bannerAdView, lp)
            bannerView = bannerAdView

            Tapsell.showBannerAd(
                responseId, bannerAdView, activity,
                object : AdStateListener.Banner {
                    override fun onAdFailed(message: String) {
                        listener.onAdShowFailed(2, message)
                    }

                    override fun onAdClicked() {
                        LogHelper.logDebug("TapsellPlusBanner", "Banner clicked.")
                    }

                    override fun onAdImpression() {
                        // Reads the adId field when the impression fires, not the responseId
                        // captured when the banner was shown.
                        listener.onAdShowed("TapsellPlusMediation", adId)
                    }
                })
        } else {
            // Reached when no activity is current or adId is null, in which case no view is
            // attached.
            listener.onAdShowFailed(3, "ResponseId is null");
        }
    }
}
