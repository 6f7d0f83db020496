/*
 * Loads the Tapsell mediation ad config and keeps one ad object per format for the app to use.
 * configure() creates an interstitial, rewarded or banner object only when that format has a zone
 * id and its provider name matches "tapsellplus", ignoring case. The getters return those objects,
 * or null for formats that were not set up. The base-typed AdProvider getters and the
 * concrete-typed get...Provider() methods read the same three fields, so both kinds return the
 * same instance.
 */
package com.milafen.plankton.ads.providers.tapsellplus

import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.providers.tapsellplus.banner.BannerAd
import com.milafen.plankton.ads.providers.tapsellplus.interstitial.InterstitialAd2
import com.milafen.plankton.ads.providers.tapsellplus.rewarded.RewardedAd2
import com.milafen.plankton.ads.types.BannerAd as BaseBannerAd
import com.milafen.plankton.ads.types.InterstitialAd2 as BaseInterstitialAd2
import com.milafen.plankton.ads.types.RewardedAd2 as BaseRewardedAd2
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.LogHelper

import ir.tapsell.mediation.MediationInitializationListener
import ir.tapsell.mediation.Tapsell

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TapsellPlusProvider @Inject constructor() : AdProvider {

    /**
     * Each field stays null until configure() assigns it; a later configure() that skips a format
     * leaves the earlier instance in place.
     */
    private var interstitialAd: InterstitialAd2? = null
    private var rewardedAd: RewardedAd2? = null
    private var bannerAd: BannerAd? = null

    override fun getInterstitial(): BaseInterstitialAd2? {
        return interstitialAd;
    }

    override fun getBanner(): BaseBannerAd? {
        return bannerAd;
    }

    override fun getRewarded(): BaseRewardedAd2? {
        return rewardedAd;
    }

    /**
     * The !! below run only after isNullOrEmpty has shown that adConfig and the zone id are
     * non-null. A null provider name makes equals return false, so that format is skipped; for
     * example "TapsellPlus" with a non-empty zone id matches.
     */
    override fun configure(adConfig: AdConfig?) {
        // A format is only created when it has a zone id and is assigned to this provider
        if (!adConfig?.interstitialZoneId.isNullOrEmpty() && adConfig?.interstitialProvider.equals("tapsellplus", true)) interstitialAd =
            InterstitialAd2(
                adConfig!!.interstitialZoneId!!
            )
        if (!adConfig?.rewardedZoneId.isNullOrEmpty() && adConfig?.rewardedProvider.equals("tapsellplus", true)) rewardedAd =
            RewardedAd2(adConfig!!.rewardedZoneId!!)
        if (!adConfig?.bannerZoneId.isNullOrEmpty() && adConfig?.bannerProvider.equals("tapsellplus", true)) bannerAd = BannerAd(
            adConfig!!.bannerZoneId!!
        )

        // This runs on every configure() call, even when no format matched, and the registered
        // listener only logs.
        Tapsell.setInitializationListener(InitializationListener);
    }

    object InitializationListener : MediationInitializationListener {
        override fun onInitializationComplete() {
            LogHelper.logDebug(TAG, "TapsellMediation Initialization listener called.")
        }
    }

    fun getBannerProvider(): BannerAd? {
        return this.bannerAd;
    }

    fun getInterstitialProvider(): InterstitialAd2? {
        return this.interstitialAd;
    }

    fun getRewardedProvider(): RewardedAd2? {
        return this.rewardedAd;
    }

    companion object {
        const val TAG = "TapsellPlusMediationProvider";
    }
}
