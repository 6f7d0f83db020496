/*
 * Routes native ad requests for the legacy network to either a video provider or a banner
 * provider, chosen by the request's videoOnly flag. The choice is recorded per mediation request
 * id in a map. Later show and destroy calls look that id up to reach the same provider. Each
 * request is wrapped in a request object and run through uiExecutor.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class LegacyNativeAdapter(
    private val bannerProvider: NativeBannerProvider,
    private val videoProvider: NativeVideoAdapter,
    private val context: Context,
) : NativeAdapter() {
    /**
     * Maps each mediation request id to true for video and false for banner.
     */
    private val videoRequests: MutableMap<String, Boolean> = mutableMapOf()

    override fun destroyAd(id: String) {
        // Only an explicit true goes to video. An id that was never recorded yields null here and
        // goes to the banner provider.
        if (videoRequests[id] == true) {
            videoProvider.destroyNativeAd(id)
        } else {
            bannerProvider.destroyNativeAd(id)
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        if (request.videoOnly) {
            request.mediationRequestIds.forEach { requestId ->
                this.videoRequests[requestId] = true

                // The map entry is written before the request is posted, so a later show or
                // destroy for this id reaches the video provider. Note that the video request
                // takes the provider first, while the banner request takes the context first.
                NativeVideoRequest(
                    videoProvider,
                    activity ?: context,
                    request.zoneId,
                    listener,
                    requestId
                ).let(::uiExecutor)
            }
        } else {
            request.mediationRequestIds.forEach { requestId ->
                this.videoRequests[requestId] = false

                NativeBannerRequest(
                    activity ?: context,
                    request.zoneId,
                    bannerProvider,
                    listener,
                    requestId,
                ).let(::uiExecutor)
            }
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native,
    ) {
        // Uses the same lookup as destroyAd, so an ad is shown by the provider that was recorded
        // when it was requested.
        if (videoRequests[id] == true) {
            videoProvider.showNativeAd(id, view, activity, listener)
        } else {
            bannerProvider.showNativeAd(id, view, activity, listener)
        }
    }
}
