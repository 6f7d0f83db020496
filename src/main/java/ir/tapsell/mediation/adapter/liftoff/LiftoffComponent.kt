package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Liftoff's adapters by ad type.
 */
interface LiftoffComponent : AdapterComponent {
    /**
     * Each factory returns its ad type's adapter; the implementation makes a new one on every
     * call, each with the SDK's context.
     */
    fun rewardedFactory(): RewardedAdapter
    fun interstitialFactory(): InterstitialAdapter
    fun bannerFactory(): BannerAdapter
    fun nativeFactory(): NativeAdapter
}
