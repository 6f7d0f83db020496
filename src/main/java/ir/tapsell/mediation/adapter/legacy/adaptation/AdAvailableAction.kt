package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * The legacy SDK filled a request: the ad is kept under the mediation request id, then reported.
 */
internal class AdAvailableAction(
    private val adId: String?,
    private val provider: FullScreenAdProvider,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val zoneId: String,
) : () -> Unit {
    override fun invoke() {
        // A fill without an ad id is reported as a failure, and nothing is stored.
        if (adId == null) {
            listener.onFailure(mediationRequestId, "Ad id is null", emptyList())
            return
        }
        // Stored before success is reported, so a show made from the callback finds it; a second
        // fill for the same id replaces the first.
        provider.adInfos[mediationRequestId] = FullScreenAdProvider.FullScreenAdInfo(zoneId, adId)
        listener.onSuccess(mediationRequestId, emptyList())
    }
}
