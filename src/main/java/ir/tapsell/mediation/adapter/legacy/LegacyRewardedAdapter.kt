/*
 * Serves rewarded ads by passing each load and show call to a full-screen ad provider set up for
 * the rewarded ad type.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdProvider

class LegacyRewardedAdapter(private val context: Context) : RewardedAdapter() {
    private val delegate = FullScreenAdProvider(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation request id starts its own load for the same zone, all reporting to one
        // listener; with no ids nothing is requested.
        request.mediationRequestIds.forEach {
            // Without an activity, the context given to the constructor is used instead.
            delegate.requestForAd(activity ?: context, it, request.zoneId, listener)
        }
    }

    override fun showAd(
        id: String,
        rewarded: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // The reward options are not passed on; only the activity, ad id and listener reach the
        // provider.
        delegate.showAd(activity, id, listener)
    }
}
