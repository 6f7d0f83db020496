/*
 * Wraps an AppLovin MAX rewarded ad and forwards its SDK events to the AdCallback held in config.
 * load() fetches the per-unit MaxRewardedAd, installs a fresh listener and the revenue tracker,
 * then starts loading. The listener reports load success or failure both to the callback and to
 * the base class's ready state through markReady and updateReady. show() plays whatever ad is
 * currently held.
 */
package com.milafen.plankton.ads.providers.applovin.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.applovin.AppLovinAdBase
import com.milafen.plankton.ads.providers.applovin.AppLovinRevenueTracker
import com.milafen.plankton.ads.types.RewardedAd2
import com.milafen.plankton.internal.helper.LogHelper
import plankton.utils.PluginUtils

internal class AppLovinRewardedAd(
	private val adUnitId: String,
	private val revenueListener: AppLovinRevenueTracker
) : RewardedAd2, AppLovinAdBase() {

	companion object {
		const val TAG = "AppLovinRewarded"
	}

	override val adType: AdFormat
		get() = AdFormat.REWARDED
	override var config: AdCallback? = null
	/**
	 * Throws if config is still null when any SDK callback fires, so config must be set before
	 * load().
	 */
	private val listener: AdCallback get() = config!!

	private var rewardedAd: MaxRewardedAd? = null

	fun createAdListener() = object : MaxRewardedAdListener {
		// The reward amount and label are not passed on; the grant reaches the callback as
		// onAdClosed, separate from onAdDismissed in onAdHidden.
		override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
			listener.onAdClosed()
		}

		@Deprecated("Deprecated in Java")
		override fun onRewardedVideoStarted(ad: MaxAd) {
			LogHelper.logDebug(TAG, "onRewardedVideoStarted()")
		}

		@Deprecated("Deprecated in Java")
		override fun onRewardedVideoCompleted(ad: MaxAd) {
			LogHelper.logDebug(TAG, "onRewardedVideoCompleted()")
		}

		// The callback hears of the load before the base ready state changes.
		override fun onAdLoaded(ad: MaxAd) {
			listener.onAdLoaded()
			this@AppLovinRewardedAd.markReady()
		}

		override fun onAdDisplayed(ad: MaxAd) {
			listener.onAdShowed(ad.networkName)
			// The reference is cleared on display, so later show() calls do nothing until load().
			rewardedAd = null
		}

		override fun onAdHidden(ad: MaxAd) {
			listener.onAdDismissed()
		}

		override fun onAdClicked(ad: MaxAd) {
			listener.onAdClicked()
		}

		override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
			listener.onAdLoadFailed(error.code, error.message)
			this@AppLovinRewardedAd.updateReady(error.code, error.message)
		}

		override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
			listener.onAdShowFailed(error.code, error.message)
		}
	}

	override fun destroy() {
	}

	/**
	 * Because getInstance is shared per ad unit, setListener replaces the listener that an earlier
	 * load() installed.
	 */
	override fun load() {
		rewardedAd = MaxRewardedAd.getInstance(
			adUnitId,
			PluginUtils.getCurrentActivity()
		).apply {
			setListener(createAdListener())
			// Revenue events from every load go to the same tracker given to the constructor.
			setRevenueListener(revenueListener)

			loadAd()
		}
	}

	/**
	 * Does nothing when no ad is held, either before load() or after the ad has been displayed.
	 */
	override fun show() {
		rewardedAd?.showAd()
	}
}
