package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

/**
 * Mintegral's rewarded ads: one ad loaded per mediation request id.
 */
internal class MintegralRewardedAdapter(private val context: Context) : RewardedAdapter() {
    /**
     * This adapter has its own provider, so rewarded ids are kept apart from interstitial ones.
     */
    private val provider = MintegralFullScreenAdProvider(AdType.REWARDED)

    /**
     * There is one load per mediation request id, all on the same zone. The adapter's context
     * stands in when no activity is given.
     */
    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { provider.requestForAd(activity ?: context, it, request.zoneId, listener) }

    override fun showAd(adId: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) =
        provider.showAd(adId, listener)
}
