/*
 * Builds a media source factory for the player view's context that hands the given IMA ads loader
 * and player view to local ad insertion.
 */
package ir.tapsell.mediation.adapter.legacy

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

fun createMediaSourceFactory(
    adsLoader: ImaAdsLoader,
    playerView: PlayerView
): DefaultMediaSourceFactory {
    return DefaultMediaSourceFactory(playerView.context)
        .setLocalAdInsertionComponents(
            { _: MediaItem.AdsConfiguration -> adsLoader },
            { playerView }
        )
}
