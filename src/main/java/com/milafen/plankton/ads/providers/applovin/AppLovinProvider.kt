/*
 * Builds the AppLovin banner, interstitial and rewarded instances from the ad config and starts
 * the AppLovin SDK. configure() fills each slot only when the config assigns that format to
 * AppLovin. All three slots share one revenue tracker. The getters return null until a slot is
 * filled. The SDK is initialized with MAX mediation only if it is not already initialized, so a
 * repeated configure() can replace ad instances without re-initializing.
 */
package com.milafen.plankton.ads.providers.applovin

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.providers.applovin.banner.AppLovinBannerAd
import com.milafen.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd
import com.milafen.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd2
import com.milafen.plankton.ads.types.RewardedAd2
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.LogHelper
import plankton.utils.PluginUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class AppLovinProvider @Inject constructor(
    private val revenueListener: AppLovinRevenueTracker,
): AdProvider {
    /**
     * Each slot is null until configure() fills it, and is replaced each time a later configure()
     * qualifies it again.
     */
    private var bannerAd: AppLovinBannerAd? = null
    private var interstitialAd: AppLovinInterstitialAd? = null
    private var rewardedAd: AppLovinRewardedAd? = null

    override fun getBanner(): BannerAd? = bannerAd
    override fun getInterstitial(): InterstitialAd2? = interstitialAd
    override fun getRewarded(): RewardedAd2? = rewardedAd

    /**
     * Same instances as the interface getters above, typed as the AppLovin classes for callers
     * that need them.
     */
    fun getAppLovinBanner(): AppLovinBannerAd? { return bannerAd }
    fun getAppLovinInterstitial(): AppLovinInterstitialAd? { return interstitialAd }
    fun getAppLovinRewarded(): AppLovinRewardedAd? { return rewardedAd }

    override fun configure(adConfig: AdConfig?) {
        // A null adConfig makes every id null, so no slot changes, but the SDK setup below still
        // runs.
        val safeBannerId = adConfig?.bannerZoneId
        // A slot is created only when its id is non-empty and its provider is "applovin" in any case.
        // Otherwise any instance from an earlier call is kept.
        if (!safeBannerId.isNullOrEmpty() && adConfig?.bannerProvider.equals("applovin", true)) {
            bannerAd = AppLovinBannerAd(safeBannerId, revenueListener)
        }

        val safeInterstitialId = adConfig?.interstitialZoneId
        // The nullable equals returns false for a null provider; for example, provider "AppLovin"
        // with id "z1" creates the ad, while provider null skips it.
        if (!safeInterstitialId.isNullOrEmpty() && adConfig?.interstitialProvider.equals("applovin", true)) {
            interstitialAd = AppLovinInterstitialAd(safeInterstitialId, revenueListener)
        }

        val safeRewardedId = adConfig?.rewardedZoneId
        if (!safeRewardedId.isNullOrEmpty() && adConfig?.rewardedProvider.equals("applovin", true)) {
            rewardedAd = AppLovinRewardedAd(safeRewardedId, revenueListener)
        }

        val sdk = AppLovinSdk.getInstance(PluginUtils.getCurrentActivity())
        sdk.settings.setVerboseLogging(true)

        // Guards against a second initialization when configure() runs again.
        if (!sdk.isInitialized) {
            sdk.setMediationProvider("max")
            // The completion callback only logs the configuration and the available mediated
            // networks.
            sdk.initializeSdk { config: AppLovinSdkConfiguration ->
                LogHelper.logDebug(TAG, "MAX SDK Initialized. Configuration: $config", true)
                LogHelper.logDebug(TAG, sdk.availableMediatedNetworks.toString())
            }
        }
    }



    companion object {
        const val TAG = "AppLovinMediationProvider"
    }
}
