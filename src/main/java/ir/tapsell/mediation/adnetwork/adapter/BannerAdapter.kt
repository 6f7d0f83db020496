/*
 * Base class for banner ad network adapters. Its generic request entry point accepts only banner
 * requests and forwards them to the typed overload. Subclasses also render a loaded ad into a
 * container and release it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class BannerAdapter : Adapter() {
    final override val type: AdType = AdType.BANNER

    abstract fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        adId: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    )

    abstract fun destroyBanner(adId: String)

    /**
     * Any request that is not a Banner request, such as one for another ad type, throws a
     * TapsellException that names this adapter's BANNER type.
     */
    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        (request as? AdapterRequest.Banner)?.let {
            requestNewAd(it, activity, listener)
        } ?: throwInvalidAdapterError()
    }
}
