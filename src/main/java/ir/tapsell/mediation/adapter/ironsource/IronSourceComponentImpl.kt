package ir.tapsell.mediation.adapter.ironsource

/**
 * Makes IronSource's adapters.
 */
internal class IronSourceComponentImpl : IronSourceComponent {
    override fun rewardedFactory() = IronSourceRewardedAdapter()
    override fun interstitialFactory() = IronSourceInterstitialAdapter()
    /**
     * Throws if the core component has not been set yet.
     */
    override fun bannerFactory() = IronSourceBannerAdapter(IronSourceComponents.core.context())
}
