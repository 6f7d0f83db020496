package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * A banner request made without a connection fails with a fixed message.
 */
internal class BannerNoNetworkAction(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
) : () -> Unit {
    override fun invoke() = listener.onFailure(mediationRequestId, "No connection.", emptyList())
}
