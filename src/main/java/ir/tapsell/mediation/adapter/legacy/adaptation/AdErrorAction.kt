package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * The legacy SDK could not fill a request.
 */
internal class AdErrorAction(
    private val provider: FullScreenAdProvider,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val message: String?,
) : () -> Unit {
    override fun invoke() {
        // Drops any ad stored for this id; a null message is sent as empty text.
        provider.adInfos.remove(mediationRequestId)
        listener.onFailure(mediationRequestId, message ?: "", emptyList())
    }
}
