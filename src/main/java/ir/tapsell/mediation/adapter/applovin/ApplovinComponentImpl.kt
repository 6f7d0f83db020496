package ir.tapsell.mediation.adapter.applovin

/**
 * Makes AppLovin's adapters, each with the SDK's context.
 */
internal class ApplovinComponentImpl : ApplovinComponent {
    /**
     * ApplovinComponents.core must be set before any factory runs, or lateinit throws.
     */
    override fun rewardedFactory() = ApplovinRewardedAdapter(ApplovinComponents.core.context())
    override fun interstitialFactory() = ApplovinInterstitialAdapter(ApplovinComponents.core.context())
    override fun bannerFactory() = ApplovinBannerAdapter(ApplovinComponents.core.context())
    override fun nativeFactory() = ApplovinNativeAdapter(ApplovinComponents.core.context())
}
