package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Unity Ads' component: a() banner, b() rewarded, c() interstitial adapter.
 */
interface m : AdapterComponent {
    fun a(): BannerAdapter
    fun b(): RewardedAdapter
    /**
     * There is no native adapter here. c() is interstitial, not native as in Mintegral's m.
     */
    fun c(): InterstitialAdapter
}
