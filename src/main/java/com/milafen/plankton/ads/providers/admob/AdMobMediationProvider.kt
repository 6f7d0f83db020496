/*
 * Builds the AdMob banner, interstitial and rewarded ads from an AdConfig and starts the Mobile
 * Ads SDK. configure creates an ad only when its zone id is non-empty and its provider is "admob"
 * in any letter case, or is unset. If a format is skipped, its field keeps its earlier value,
 * which is null until configure first sets it. All three ads share the one injected revenue
 * listener. The AdProvider getters and the bannerAd-style properties read the same fields; the
 * properties are typed as the AdMob classes.
 */
package com.milafen.plankton.ads.providers.admob

import android.content.Context
import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.providers.admob.banner.AdMobBannerAd
import com.milafen.plankton.ads.providers.admob.interstitial.AdMobInterstitialAd
import com.milafen.plankton.ads.providers.admob.rewarded.AdMobRewardedAd
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd2
import com.milafen.plankton.ads.types.RewardedAd2
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdMobMediationProvider @Inject constructor(
    @ApplicationContext
    private val application: Context,
    private val revenueListener: AdMobRevenueListener
) : AdProvider {

    private var banner: AdMobBannerAd? = null
    private var interstitial: AdMobInterstitialAd? = null
    private var rewarded: AdMobRewardedAd? = null

    override fun getBanner(): BannerAd? = banner

    override fun getInterstitial(): InterstitialAd2? = interstitial

    override fun getRewarded(): RewardedAd2? = rewarded

    /**
     * Only logs each adapter's description, latency and state once the SDK finishes initializing;
     * configure does not wait for this callback.
     */
    private object AdMobInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {

            val statusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
            LogHelper.logDebug(TAG, "AdMob SDK initialized.", true)
            for (adapterClass in statusMap.keys) {
                // The !! cannot fail because the key comes from this same map's key set.
                val status = statusMap[adapterClass]!!
                LogHelper.logDebug(
                    TAG,
                    "\nAdapter name: $adapterClass, \nDescription: ${status.description}, " +
                        "\nLatency: ${status.latency} \nStatus: ${status.initializationState}"
                )
            }
        }
    }

    override fun configure(adConfig: AdConfig?) {

        // Banner ads
        if (!adConfig?.bannerZoneId.isNullOrEmpty()) {
            // equals returns false for a null provider, so the isNullOrEmpty check is what admits
            // an unset provider; for example "AdMob" passes and "applovin" does not.
            if (adConfig?.bannerProvider.equals("admob", true) || adConfig?.bannerProvider.isNullOrEmpty())
                // The !! holds because the outer check proved the zone id non-empty, and so
                // adConfig is non-null.
                banner = AdMobBannerAd(adConfig?.bannerZoneId!!, revenueListener)
        }
        // Interstitial ads
        if (!adConfig?.interstitialZoneId.isNullOrEmpty()) {
            if (adConfig?.interstitialProvider.equals("admob", true) || adConfig?.interstitialProvider.isNullOrEmpty())
                interstitial = AdMobInterstitialAd(adConfig?.interstitialZoneId!!, revenueListener)
        }
        // Rewarded ads
        if (!adConfig?.rewardedZoneId.isNullOrEmpty()) {
            if (adConfig?.rewardedProvider.equals("admob", true) || adConfig?.rewardedProvider.isNullOrEmpty())
                rewarded = AdMobRewardedAd(adConfig?.rewardedZoneId!!, revenueListener)
        }
        // Runs on every configure call, even when adConfig is null or no slot names admob.
        MobileAds.initialize(application, AdMobInitListener)
    }

    /**
     * Typed accessor for callers that need AdMob-specific methods that BannerAd does not expose.
     */
    val bannerAd: AdMobBannerAd?
        get() = banner

    val interstitialAd: AdMobInterstitialAd?
        get() = interstitial

    val rewardedAd: AdMobRewardedAd?
        get() = rewarded

    companion object {
        private const val TAG = "AdMobMediationProvider"
    }
}
