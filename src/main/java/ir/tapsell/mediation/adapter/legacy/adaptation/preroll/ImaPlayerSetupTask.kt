/*
 * Turns a fetched VAST tag into a prepared IMA pre-roll for one mediation id. A non-blank tag is
 * stored with the request's video path, the request's player view is checked, and ad building is
 * queued on uiExecutor; a null or blank tag is reported as a failure.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import androidx.media3.ui.PlayerView
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

internal class ImaPlayerSetupTask(
    private val vastTag: String?,
    private val listener: AdNetworkRequestListener,
    private val mediationId: String,
    private val adapter: LegacyPreRollAdapter,
    private val imaRequest: AdapterRequest.PreRoll.Ima,
) : () -> Unit {

    override fun invoke() {
        val vastUrl = vastTag.takeIf { !it.isNullOrBlank() }
        if (vastUrl != null) {
            adapter.vastUrlsById[mediationId] = vastUrl
            adapter.videoPathsById[mediationId] = imaRequest.videoPath
            val videoPlayer: Any = imaRequest.videoPlayer
            // Both maps are already filled when either exception below is thrown, and playerView
            // on the adapter is set only after the cast succeeds.
            val playerView: PlayerView = videoPlayer as? PlayerView ?: throw PreRollException.PlayerViewCastError(mediationId)
            adapter.playerView = playerView
            if (playerView.player == null) {
                throw PreRollException.UndefinedPlayerRequestError(mediationId)
            }
            uiExecutor(PreRollAdBuildAction(adapter, imaRequest, playerView, mediationId, listener))
        } else {
            listener.onFailure(mediationId, "Invalid value was received: $vastTag", emptyList())
        }
    }
}
