package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView

/**
 * Makes the legacy SDK's banner view for one mediation request id, which loads its ad; runs on the
 * UI thread.
 */
internal class BannerRequestAction(
    private val activity: Activity?,
    private val adapter: LegacyBannerAdapter,
    private val type: TapsellBannerType,
    private val request: AdapterRequest.Banner,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
) : () -> Unit {
    override fun invoke() {
        // Falls back to the adapter's context when no activity is given.
        val view = TapsellBannerView(activity ?: adapter.context, type, request.zoneId)
        // The listener keeps the view, the adapter and the id, so later events know which request
        // and view they belong to.
        view.setEventListener(BannerViewEventListener(listener, mediationRequestId, adapter, view))
    }
}
