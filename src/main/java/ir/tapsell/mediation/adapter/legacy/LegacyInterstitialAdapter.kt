/*
 * Serves interstitial ads for the legacy network by forwarding requests and show calls to a single
 * full-screen provider set up for the interstitial type. Each mediation request id becomes a
 * separate provider request. showAd passes the id back to that same provider.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdProvider
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

internal class LegacyInterstitialAdapter(
    private val context: Context,
) : InterstitialAdapter() {
    private val interstitialAdaptation = FullScreenAdProvider(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) = request.mediationRequestIds.forEach { requestId ->
        interstitialAdaptation.requestForAd(
            activity ?: context,
            requestId,
            request.zoneId,
            listener,
        )
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    ) = interstitialAdaptation.showAd(activity, id, listener)
}
