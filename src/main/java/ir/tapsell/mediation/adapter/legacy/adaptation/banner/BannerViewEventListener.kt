/*
 * Forwards one Tapsell banner view's events to mediation for a single request id, handing each
 * event to the CPU executor. Errors, no-fill and no-network are reported to the request listener,
 * and clicks go through the adapter. Only a fill stores the view in the adapter's views map, where
 * the adapter's show and destroy calls look it up.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener

internal class BannerViewEventListener(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: LegacyBannerAdapter,
    private val view: TapsellBannerView
) : TapsellBannerViewEventListener {

    override fun onAdClicked() {
        cpuExecutor(BannerAdClickedAction(adapter, mediationRequestId))
    }

    override fun onError(message: String) {
        cpuExecutor(BannerErrorAction(listener, mediationRequestId, message))
    }

    /**
     * Hide events are ignored.
     */
    override fun onHideBannerView() {}

    override fun onNoAdAvailable() {
        cpuExecutor(BannerNoAdAction(listener, mediationRequestId))
    }

    override fun onNoNetwork() {
        cpuExecutor(BannerNoNetworkAction(listener, mediationRequestId))
    }

    override fun onRequestFilled() {
        cpuExecutor {
            // The view is stored before success is reported, so a show started from onSuccess can
            // already find it.
            adapter.views[mediationRequestId] = view
            listener.onSuccess(mediationRequestId, emptyList())
        }
    }
}
