/*
 * Wraps one native banner load as a callable action: invoking it asks the banner manager for an ad
 * in the zone and routes the result through a listener built from the provider, mediation
 * listener, request id and zone.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerProvider
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class NativeBannerRequest(
    private val context: Context,
    private val zoneId: String,
    private val adapter: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {

    override fun invoke() {
        TapsellNativeBannerManager.getAd(
            context,
            zoneId,
            NativeBannerRequestListener(adapter, listener, requestId, zoneId)
        )
    }
}
