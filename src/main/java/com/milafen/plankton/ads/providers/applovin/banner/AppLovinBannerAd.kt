package com.milafen.plankton.ads.providers.applovin.banner

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.applovin.AppLovinAdBase
import com.milafen.plankton.ads.providers.applovin.AppLovinRevenueTracker
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.internal.helper.LogHelper
import plankton.utils.PluginUtils

/**
 * Banner ad backed by a MaxAdView, which load() loads and attaches to the current activity at the
 * same time.
 */
internal class AppLovinBannerAd(
	private val adUnitId: String,
	private val revenueListener: AppLovinRevenueTracker
) : BannerAd, AppLovinAdBase() {

	companion object {
		const val TAG = "AppLovinBanner"
	}

	override val adType: AdFormat
		get() = AdFormat.BANNER
	override var layout: RelativeLayout? = null
	override var config: AdCallback? = null
	private val listener: AdCallback get() = config!!

	private var adView: MaxAdView? = null

	/**
	 * Only one listener instance exists, and every MaxAdView created by load() shares it.
	 */
	private val adListener = object : MaxAdViewAdListener {
		// For a banner, a successful load is reported as shown too, since onAdDisplayed does
		// nothing here.
		override fun onAdLoaded(ad: MaxAd) {
			listener.onAdLoaded()
			listener.onAdShowed(ad.networkName)
			this@AppLovinBannerAd.markReady()
			// The black background is set only after the first successful load, so before that the
			// view keeps its default look.
			adView?.setBackgroundColor(Color.BLACK)
		}

		override fun onAdDisplayed(ad: MaxAd) {
		}

		override fun onAdHidden(ad: MaxAd) {
		}

		override fun onAdClicked(ad: MaxAd) {
			listener.onAdClicked()
		}

		override fun onAdExpanded(ad: MaxAd) {
			LogHelper.logDebug(TAG, "onAdExpanded()")
		}

		override fun onAdCollapsed(ad: MaxAd) {
			LogHelper.logDebug(TAG, "onAdCollapsed()")
		}

		override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
			// The ready state is updated before the listener is told, so the callback already sees
			// the failed state.
			this@AppLovinBannerAd.updateReady(error.code, error.message)
			listener.onAdLoadFailed(error.code, error.message)
		}

		override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
			listener.onAdShowFailed(error.code, error.message)
		}
	}

	/**
	 * A null adView means load() has not run or destroy() has cleared it, and the caller is told
	 * through onAdShowFailed.
	 */
	fun attachAdView(activity: Activity) {
		val adContainer = adView
		if (adContainer != null) {
			applyAdaptiveHeight(activity)
			setBannerView(adContainer)
		} else {
			listener.onAdShowFailed(1234, "Ad has not loaded yet.")
		}
	}

	override fun show() {
	}

	/**
	 * hide(), destroy() and the null-out run together on the activity thread, so attachAdView sees
	 * either the live view or null.
	 */
	override fun destroy() {
		PluginUtils.runOnActivity {
			hide()
			adView?.destroy()
			adView = null
		}
	}

	/**
	 * The adaptive height comes from the activity's screen width in dp and is then converted to
	 * pixels. For example, 50 dp at density 2.0 gives 100 px.
	 */
	fun applyAdaptiveHeight(activity: Activity) {
		val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
		val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
		adView?.layoutParams = FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			heightPx
		)
		adView?.setExtraParameter("adaptive_banner", "true")
	}

	override fun load() {
		// Each load replaces adView without destroying the previous one, and it attaches before
		// loading finishes.
		adView = MaxAdView(adUnitId, PluginUtils.getCurrentActivity()).apply {
			setListener(adListener)
			setRevenueListener(revenueListener)

			loadAd()
		}
		// This throws if no activity is current.
		attachAdView(PluginUtils.getCurrentActivity()!!)
	}
}
