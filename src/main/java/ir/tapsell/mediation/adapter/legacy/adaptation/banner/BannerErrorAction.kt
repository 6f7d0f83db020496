package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Reports a failed banner load for its mediation request id with the legacy SDK's message.
 */
internal class BannerErrorAction(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() = listener.onFailure(mediationRequestId, message, emptyList())
}
