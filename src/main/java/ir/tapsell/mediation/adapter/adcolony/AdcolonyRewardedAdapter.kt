package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

/**
 * AdColony's rewarded ads: one ad requested per mediation request id.
 */
internal class AdcolonyRewardedAdapter : RewardedAdapter() {
    /**
     * Creating this provider sets AdColony's reward listener, so the latest rewarded adapter
     * receives rewards.
     */
    private val provider = AdcolonyFullScreenAdProvider(AdType.REWARDED)

    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { provider.requestForAd(it, request.zoneId, listener) }

    /**
     * Throws AdNotFoundException when adId was never filled or was already shown.
     */
    override fun showAd(adId: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) =
        provider.showAd(adId, listener)
}
