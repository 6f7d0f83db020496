package ir.tapsell.mediation.adapter.adcolony

/**
 * Makes AdColony's adapters.
 */
internal class AdcolonyComponentImpl : AdcolonyComponent {
    override fun a() = AdcolonyBannerAdapter()
    override fun b() = AdcolonyInterstitialAdapter()
    /**
     * Each new rewarded adapter sets AdColony's one reward listener anew.
     */
    override fun c() = AdcolonyRewardedAdapter()
}
