package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * IronSource's adapters by ad type.
 */
interface IronSourceComponent : AdapterComponent {
    /**
     * No native factory: only rewarded, interstitial and banner are offered.
     */
    fun rewardedFactory(): RewardedAdapter
    fun interstitialFactory(): InterstitialAdapter
    fun bannerFactory(): BannerAdapter
}
