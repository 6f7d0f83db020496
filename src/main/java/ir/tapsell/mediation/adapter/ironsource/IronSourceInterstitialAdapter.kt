package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

/**
 * IronSource's interstitials: one loaded per mediation request id.
 */
internal class IronSourceInterstitialAdapter : InterstitialAdapter() {
    /**
     * Each adapter builds its own provider, and building it registers that provider as the SDK's
     * interstitial listener.
     */
    private val provider = IronSourceFullScreenAdProvider(AdType.INTERSTITIAL)

    /**
     * One SDK load per mediation request id; an empty id list loads nothing.
     */
    override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { provider.requestForAd(it, listener) }

    override fun showAd(adId: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial) =
        provider.showAd(adId, listener)
}
