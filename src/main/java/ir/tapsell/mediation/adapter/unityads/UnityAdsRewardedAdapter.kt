package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

/**
 * Unity Ads' rewarded ads: one ad loaded per mediation request id.
 */
internal class UnityAdsRewardedAdapter : RewardedAdapter() {
    /**
     * This provider is separate from the interstitial one, so its ads and errors carry the
     * REWARDED type.
     */
    private val provider = UnityAdsFullScreenAdProvider(AdType.REWARDED)

    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { provider.requestForAd(it, request.zoneId, listener) }

    /**
     * Showing drops the id. The Rewarded listener is what lets a completed view grant the reward.
     */
    override fun showAd(adId: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) =
        provider.showAd(activity, adId, listener)
}
