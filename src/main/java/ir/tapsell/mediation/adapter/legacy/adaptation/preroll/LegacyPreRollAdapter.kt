/*
 * Serves pre-roll ads for mediation ids in two modes: default requests only yield a stored VAST
 * URL, while IMA requests also prepare a player view and an ad loader. Each request fans out one
 * task per mediation id through uiExecutor, and those tasks fill the per-id maps held here. showAd
 * and getVastUrl read those maps and throw when an id has no URL. At show time, listener callbacks
 * are attached to per-id relays that other tasks feed.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.ui.PlayerView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.PrerollDestroyPreviousAction
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.preroll.TapsellPrerollAd
import ir.tapsell.utils.common.rx.BehaviorRelay
import ir.tapsell.utils.common.rx.justDo

internal class LegacyPreRollAdapter(
    val context: Context,
) : PreRollAdapter() {

    var playerView: PlayerView? = null

    /**
     * Id of the ad last passed to showAd; showing another one first queues
     * PrerollDestroyPreviousAction for this id.
     */
    var currentId: String? = null
    /**
     * Mediation id to VAST URL, written by the fetch tasks; it is the only map getVastUrl and
     * showAd check before going on.
     */
    val vastUrlsById = mutableMapOf<String, String>()
    /**
     * Video paths for IMA ads, used by showAd only when the player has no current media item.
     */
    val videoPathsById = mutableMapOf<String, String>()
    val adsById = mutableMapOf<String, TapsellPrerollAd>()
    val adLoadersById = mutableMapOf<String, AdsLoader>()
    /**
     * DestroyAdTask checks this list, so destroying an id a second time only logs a warning.
     */
    val destroyedIds = mutableListOf<String>()

    /**
     * Per-id relays read in showAd: a media source factory starts player setup, and the other
     * three carry impression, click and failure events.
     */
    val playerSetupSubjects = mutableMapOf<String, BehaviorRelay<MediaSource.Factory>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val failureSubjects = mutableMapOf<String, BehaviorRelay<String>>()

    override fun destroyAd(id: String) {
        cpuExecutor(DestroyAdTask(id, this))
    }

    override fun getVastUrl(id: String, roll: AdOptions.PreRoll?, listener: AdapterPreRollAdListener) {
        listener.onVastAvailable(vastUrlsById[id] ?: throw PreRollException.AdNotFound(id))
    }

    /**
     * Queues one DefaultVastFetchTask per mediation id, so each id succeeds or fails on its own.
     */
    override fun requestNewAd(request: AdapterRequest.PreRoll.Default, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach { id ->
            uiExecutor(DefaultVastFetchTask(request, listener, id, this))
        }
    }

    override fun requestNewAd(request: AdapterRequest.PreRoll.Ima, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach { id ->
            uiExecutor(ImaVastFetchTask(request, listener, id, this))
        }
    }

    /**
     * Throws AdNotFound before touching currentId, so an unknown id leaves the previously shown ad
     * in place.
     */
    override fun showAd(id: String, roll: AdOptions.PreRoll?, listener: AdapterAdStateListener.PreRoll) {
        val vastUrl = vastUrlsById[id] ?: throw PreRollException.AdNotFound(id)

        currentId?.let { cpuExecutor(PrerollDestroyPreviousAction(it, this)) }
        currentId = id

        listener.onVastAvailable(vastUrl)

        // Sets the ad media source on the player once a media source factory is available
        fun setupPlayer(mediaSourceFactory: MediaSource.Factory) {
            // Runs later on the view's thread; a player that is no ExoPlayer or a missing ad loader
            // is reported to the listener as a failed ad.
            playerView?.post {
                val player = playerView?.player
                if (player is ExoPlayer) {
                    // The URI of the player's current media item is preferred as content; only
                    // without one is the stored video path used, and a missing path is parsed as
                    // an empty string.
                    val videoUrl = videoPathsById[id]
                    val mediaItem = player.currentMediaItem?.localConfiguration?.uri
                        ?: Uri.parse(videoUrl.orEmpty())

                    player.setMediaSource(
                        mediaSourceFactory.createMediaSource(
                            MediaItem.Builder()
                                .setUri(mediaItem)
                                .setAdsConfiguration(
                                    MediaItem.AdsConfiguration.Builder(Uri.parse(vastUrl)).build()
                                )
                                .build()
                        )
                    )
                    (adLoadersById[id] ?: run {
                        listener.onAdFailed(PreRollException.AdLoaderNotFound(id).message.orEmpty())
                        return@post
                    }).setPlayer(player)
                } else {
                    listener.onAdFailed(PreRollException.ExoPlayerCastError(id).message.orEmpty())
                }
            }
        }

        // Callback for ad impression
        fun onAdImpression(value: Boolean) {
            listener.onAdImpression()
        }

        // Callback for ad click
        fun onAdClicked(value: Boolean) {
            listener.onAdClicked()
        }

        // Callback for ad failure
        fun onAdFailed(message: String) {
            listener.onAdFailed(message)
        }

        // Handlers are attached on each showAd call, to the relay kept for this id in each of the
        // four maps.
        playerSetupSubjects.fetchOrCreate(id).justDo { setupPlayer(it) }
        impressionSubjects.fetchOrCreate(id).justDo { onAdImpression(it) }
        clickSubjects.fetchOrCreate(id).justDo { onAdClicked(it) }
        failureSubjects.fetchOrCreate(id).justDo { onAdFailed(it) }
    }
}
