package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

/**
 * Liftoff's interstitial ads: one ad loaded per mediation request id.
 */
internal class LiftoffInterstitialAdapter(private val context: Context) : InterstitialAdapter() {
    /**
     * A provider of its own per adapter, so the ads it loads are shown only through this adapter.
     */
    private val provider = LiftoffFullScreenAdProvider(AdType.INTERSTITIAL)

    /**
     * One load per mediation request id, with the activity if given, else the adapter's context;
     * an empty list loads nothing.
     */
    override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { provider.requestForAd(activity ?: context, it, request.zoneId, listener) }

    override fun showAd(adId: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial) =
        provider.showAd(adId, listener)
}
