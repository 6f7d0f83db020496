/*
 * Tears down one pre-roll ad: destroys the ad, removes and releases its ads loader by request id,
 * then releases the adapter's player and clears the shared view.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.sdk.preroll.TapsellPrerollAd

internal class PreRollDestroyAction(
    private val ad: TapsellPrerollAd,
    private val adapter: LegacyPreRollAdapter,
    private val mediationRequestId: String
) : () -> Unit {
    override fun invoke() {
        ad.destroy()
        adapter.adLoadersById.remove(mediationRequestId)?.release()
        adapter.playerView?.player?.release()
        adapter.playerView = null
    }
}
