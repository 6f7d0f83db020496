package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Mintegral's component: a() banner, b() rewarded, c() native, d() interstitial adapter.
 */
interface m : AdapterComponent {
    fun a(): BannerAdapter
    fun b(): RewardedAdapter
    /**
     * c() is native here but interstitial in Unity Ads' m. The letters follow each network's own
     * set of adapters.
     */
    fun c(): NativeAdapter
    fun d(): InterstitialAdapter
}
