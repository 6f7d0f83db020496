package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

/**
 * IronSource's rewarded videos: one loaded per mediation request id.
 */
internal class IronSourceRewardedAdapter : RewardedAdapter() {
    /**
     * The shared provider, not a new one: rewarded events reach only it, through the listener set
     * at the SDK's start.
     */
    private val provider = IronSourceComponents.rewardedVideos

    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { provider.requestForAd(it, listener) }

    override fun showAd(adId: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) =
        provider.showAd(adId, listener)
}
