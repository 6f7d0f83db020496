package com.milafen.plankton.ads.providers.applovin.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.applovin.AppLovinAdBase
import com.milafen.plankton.ads.providers.applovin.AppLovinRevenueTracker
import com.milafen.plankton.ads.types.InterstitialAd2
import plankton.utils.PluginUtils

/**
 * Full-screen interstitial whose MaxInterstitialAd is rebuilt on every load().
 */
internal class AppLovinInterstitialAd(
	private val adUnitId: String,
	private val revenueListener: AppLovinRevenueTracker
) : InterstitialAd2, AppLovinAdBase() {
	override val adType: AdFormat
		get() = AdFormat.INTERSTITIAL
	override var config: AdCallback? = null
	private val listener: AdCallback get() = config!!

	private var interstitialAd: MaxInterstitialAd? = null

	fun createAdListener() = object : MaxAdListener {
		override fun onAdLoaded(ad: MaxAd) {
			listener.onAdLoaded()
			this@AppLovinInterstitialAd.markReady()
		}

		override fun onAdDisplayed(ad: MaxAd) {
			listener.onAdShowed(ad.networkName)
			// The reference is dropped once the ad is displayed, so a second show() is a no-op
			// until load() requests a new ad.
			interstitialAd = null
		}

		override fun onAdHidden(ad: MaxAd) {
			listener.onAdDismissed()
		}

		override fun onAdClicked(ad: MaxAd) {
			listener.onAdClicked()
		}

		override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
			listener.onAdLoadFailed(error.code, error.message)
			this@AppLovinInterstitialAd.updateReady(error.code, error.message)
		}

		override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
			listener.onAdShowFailed(error.code, error.message)
		}
	}

	override fun destroy() {
	}

	/**
	 * Every load creates a new ad object with its own listener, and any earlier ad is left to the
	 * SDK.
	 */
	override fun load() {
		interstitialAd = MaxInterstitialAd(adUnitId, PluginUtils.getCurrentActivity()).apply {
			setListener(createAdListener())
			setRevenueListener(revenueListener)

			loadAd()
		}
	}

	/**
	 * Does nothing when no ad is held, either before load() or after the ad has been displayed.
	 */
	override fun show() {
		interstitialAd?.showAd()
	}
}
