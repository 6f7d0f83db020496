package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * AdColony's adapters: a() banner, b() interstitial, c() rewarded.
 */
interface AdcolonyComponent : AdapterComponent {
    /**
     * The implementation builds a new adapter on every call, so callers should keep the one they
     * get.
     */
    fun a(): BannerAdapter
    fun b(): InterstitialAdapter
    fun c(): RewardedAdapter
}
