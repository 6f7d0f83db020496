package ir.tapsell.mediation.adapter.liftoff

/**
 * Makes Liftoff's adapters, each with the SDK's context.
 */
internal class LiftoffComponentImpl : LiftoffComponent {
    /**
     * Every factory reads the lateinit core component, so each throws until it is set; each call
     * makes a new adapter.
     */
    override fun rewardedFactory() = LiftoffRewardedAdapter(LiftoffComponents.core.context())
    override fun interstitialFactory() = LiftoffInterstitialAdapter(LiftoffComponents.core.context())
    override fun bannerFactory() = LiftoffBannerAdapter(LiftoffComponents.core.context())
    override fun nativeFactory() = LiftoffNativeAdapter(LiftoffComponents.core.context())
}
