/*
 * Base class for native ad network adapters. The generic request entry point forwards only native
 * requests to the typed overload. Subclasses bind a loaded ad to a NativeAdView and free it by id
 * through destroyAd.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter : Adapter() {
    final override val type: AdType = AdType.NATIVE

    abstract fun requestNewAd(request: AdapterRequest.Native,
                              activity: Activity?,
                              listener: AdNetworkRequestListener)

    abstract fun showAd(adId: String, view: NativeAdView, options: AdOptions.Native?,
                        activity: Activity, listener: AdapterAdStateListener.Native)

    abstract fun destroyAd(adId: String)

    /**
     * Requests of any other type are not forwarded and end in a TapsellException naming the NATIVE
     * type.
     */
    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        (request as? AdapterRequest.Native)?.let {
            requestNewAd(it, activity, listener)
        } ?: throwInvalidAdapterError()
    }
}
