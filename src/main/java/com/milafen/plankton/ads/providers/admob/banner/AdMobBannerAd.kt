package com.milafen.plankton.ads.providers.admob.banner

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.admob.AbstractAdMobAd
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.internal.PlanktonApplication
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import plankton.utils.PluginUtils

/**
 * AdMob implementation of [BannerAd].
 */
class AdMobBannerAd(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener
) : AbstractAdMobAd(), BannerAd {
    override var config: AdCallback? = null
    private val listener: AdCallback get() = config!!

    private var container: RelativeLayout? = null
    private var adView: AdView? = null

    override val adType: AdFormat
        get() = AdFormat.BANNER

    override fun load() {
        // Ad already existed
        if (adView != null) {
            destroy()
        }

        // A fresh AdView is built on every load; any earlier one has been scheduled for teardown
        // just above.
        adView = AdView(PlanktonApplication.getInstance()).apply {
            adUnitId = unitId
            // Width comes from the container or the screen at the moment of the load, so a container
            // laid out later does not resize this ad.
            setAdSize(this@AdMobBannerAd.getAdSize())
        }

        configureAdView()
        // This failure path runs only if adView is null right after being assigned, which the
        // preceding lines do not allow.
        adView?.loadAd(AdRequest.Builder().build()) ?: handleLoadFailure(-1, "AdView is null")
    }

    override fun show(activity: Activity) {
        super<BannerAd>.show(activity)
    }

    override fun setBannerView(view: View?) {
        super<BannerAd>.setBannerView(view)
    }

    override var layout: RelativeLayout?
        get() = container
        set(value) {
            this.container = value
        }

    override fun destroy() {
        PluginUtils.runOnActivity {
            hide()
            adView?.let {
                it.destroy()
                adView = null
            }
        }
    }

    override fun show() {
    }

    override fun hide() {
        super<BannerAd>.hide()
    }


    /**
     * Reports a failed load and releases the current [adView].
     */
    private fun handleLoadFailure(code: Int, message: String) {
        // The listener hears of the failure before the view is destroyed and cleared.
        listener.onAdLoadFailed(code, message)
        handleError(code, message)
        adView?.destroy()
        adView = null
    }

    /**
     * Attaches the revenue listener and the ad event callbacks to [adView].
     */
    private fun configureAdView() {
        // The shared revenue listener is retagged with this format and unit each time a banner is
        // configured.
        revenueListener.adFormat = AdFormat.BANNER
        revenueListener.adUnitId = unitId
        adView?.onPaidEventListener = revenueListener
        adView?.adListener = object : AdListener() {

            override fun onAdImpression() {
                val adSource = adView?.responseInfo?.mediationAdapterClassName
                listener.onAdShowed(adSource, adView?.responseInfo?.responseId)
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {
                listener.onAdClicked()
            }

            override fun onAdLoaded() {
                listener.onAdLoaded()
                // Revenue fields are filled before showAd so a paid event after display carries
                // this response's source and id.
                setAdLoaded()
                val adSource = adView?.responseInfo?.mediationAdapterClassName
                revenueListener.setAdSourceFromClass(adSource)
                revenueListener.setResponseId(adView?.responseInfo?.responseId)
                // A loaded banner is attached right away; there is no separate show step.
                showAd()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                handleLoadFailure(adError.code, adError.message)
            }

            override fun onAdClosed() {
                listener.onAdDismissed()
                // After a close the banner is torn down through destroy(); a new one appears only
                // after another load.
                destroy()
            }
        }
    }

    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        val currentActivity = PluginUtils.getCurrentActivity()!!
        val display = currentActivity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = container?.width?.toFloat()
        // An unmeasured container reports width 0, so fall back to the full screen width in
        // pixels.
        if (adWidthPixels == null || adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Converts pixels to dp for the adaptive size call, e.g. 1080 px at density 2.75 gives 392
        // dp.
        val adWidth = (adWidthPixels / density).toInt()

        val activity = PluginUtils.getCurrentActivity()!!
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    private fun showAd() {
        val view = adView
        if (view != null) {
            setBannerView(view)
        } else {
            // Reached when the view was cleared between loading and display.
            listener.onAdShowFailed(1234, "Ad has not loaded yet.")
        }
    }

    companion object {
        private const val TAG = "AdMobBanner"
    }
}
