/*
 * Base class for interstitial ad network adapters. The generic request entry point forwards only
 * interstitial requests to the typed overload, and subclasses show a loaded ad by its id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter : Adapter() {
    final override val type: AdType = AdType.INTERSTITIAL

    abstract fun requestNewAd(request: AdapterRequest.Interstitial,
                              activity: Activity?,
                              listener: AdNetworkRequestListener)

    abstract fun showAd(adId: String, options: AdOptions.Interstitial?, activity: Activity,
                   listener: AdapterAdStateListener.Interstitial)

    /**
     * A request of any other type is not forwarded and ends in a TapsellException naming the
     * INTERSTITIAL type.
     */
    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        (request as? AdapterRequest.Interstitial)?.let {
            requestNewAd(it, activity, listener)
        } ?: throwInvalidAdapterError()
    }
}
