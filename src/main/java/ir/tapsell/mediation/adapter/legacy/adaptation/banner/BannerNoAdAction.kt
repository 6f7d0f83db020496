package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * An unfilled banner request is reported as a failure with a fixed message.
 */
internal class BannerNoAdAction(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
) : () -> Unit {
    override fun invoke() = listener.onFailure(mediationRequestId, "No ad available", emptyList())
}
