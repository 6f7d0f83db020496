package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Applovin's adapters by ad type.
 */
interface ApplovinComponent : AdapterComponent {
    /**
     * Named factories, but the implementation returns a new adapter on each call, each with its
     * own ads.
     */
    fun rewardedFactory(): RewardedAdapter
    fun interstitialFactory(): InterstitialAdapter
    fun bannerFactory(): BannerAdapter
    fun nativeFactory(): NativeAdapter
}
