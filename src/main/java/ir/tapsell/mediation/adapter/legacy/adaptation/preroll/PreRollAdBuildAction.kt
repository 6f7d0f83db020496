/*
 * Builds a legacy Tapsell pre-roll ad for one mediation request and stores it in the adapter's ad
 * map under that request id. The class is a function type, so the build can be passed to an
 * executor. Ad events are posted to the UI executor and errors to the CPU executor, each tagged
 * with the request id. Once the IMA ads loader exists, the code reports success, stores the loader
 * and pushes a media source factory to that id's player setup subject.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import androidx.media3.ui.PlayerView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.PrerollErrorAction
import ir.tapsell.mediation.adapter.legacy.PrerollEventAction
import ir.tapsell.mediation.adapter.legacy.createMediaSourceFactory
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.preroll.TapsellPrerollAd
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

internal class PreRollAdBuildAction(
    private val adapter: LegacyPreRollAdapter,
    private val request: AdapterRequest.PreRoll.Ima,
    private val videoPlayer: PlayerView,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    fun buildAndStoreAd() {
        adapter.adsById[mediationRequestId] = TapsellPrerollAd.Builder(adapter.context)
            .setVideoPath(request.videoPath)
            .setVideoPlayer(videoPlayer)
            .setAdContainer(request.container)
            .let { builder -> request.companionContainer?.let { builder.setCompanionContainer(it) } ?: builder }
            .addEventListener {
                uiExecutor(PrerollEventAction(it, adapter, mediationRequestId))
            }
            .addErrorListener {
                cpuExecutor(PrerollErrorAction(adapter, mediationRequestId, it))
            }
            .addAdsLoaderListener(object : TapsellPrerollAdsLoaderListener {
                // The request counts as loaded once the IMA ads loader exists; the loader is then handed to the player setup.
                override fun onAdsLoaderCreated(adsLoader: ImaAdsLoader) {
                    uiExecutor {
                        listener.onSuccess(mediationRequestId, emptyList())
                        // The loader is keyed by the same request id so that the destroy action
                        // can later remove and release it.
                        adapter.adLoadersById[mediationRequestId] = adsLoader
                        adapter.playerSetupSubjects.fetchOrCreate(mediationRequestId)
                            .accept(createMediaSourceFactory(adsLoader, videoPlayer))
                    }
                }
            })
            .build()
    }

    override fun invoke() {
        buildAndStoreAd()
    }
}
