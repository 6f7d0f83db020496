/*
 * Groups the exceptions for the legacy pre-roll adapter, and each one is built from the provided
 * request id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

object PreRollException {
    /**
     * The message says the supplied view had to be a media3 PlayerView.
     */
    class PlayerViewCastError(id: String) :
        TapsellException(
            "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} ad was request, but playerView should be instance of" +
                    " androidx.media3.ui.PlayerView. provided id: $id"
        )

    /**
     * The message says the PlayerView exists but has no player attached.
     */
    class UndefinedPlayerRequestError(id: String) :
        TapsellException(
            "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} ad was request, but androidx.media3.ui.PlayerView.player is" +
                    " null. provided id: $id"
        )

    /**
     * The message includes the show error stage and requires the player to be an ExoPlayer.
     */
    class ExoPlayerCastError(id: String) :
        TapsellException(
            "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} ad ${ErrorStage.SHOW} was request, but" +
                    " androidx.media3.ui.PlayerView.player should be instance of androidx.media3.exoplayer.ExoPlayer." +
                    " provided id: $id"
        )

    /**
     * Unlike the others, it leaves the message to AdNotFoundException, passing the network, type
     * and id.
     */
    class AdNotFound(id: String) :
        AdNotFoundException(AdNetwork.Name.Legacy, AdType.PRE_ROLL, id)

    /**
     * Covers a missing ads loader at show time.
     */
    class AdLoaderNotFound(id: String) :
        TapsellException(
            "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} AdLoader ${ErrorStage.SHOW} was requested, but no AdLoader" +
                    " was found with the provided id: $id."
        )
}
