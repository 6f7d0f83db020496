package ir.tapsell.mediation.adapter.unityads

/**
 * Makes Unity Ads' adapters.
 */
internal class d : m {
    /**
     * Each call makes a new adapter, and each adapter holds its own loaded ads.
     */
    override fun a() = UnityAdsBannerAdapter()
    override fun b() = UnityAdsRewardedAdapter()
    override fun c() = UnityAdsInterstitialAdapter()
}
