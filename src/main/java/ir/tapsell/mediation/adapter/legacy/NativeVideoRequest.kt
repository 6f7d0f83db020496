/*
 * Wraps one native video load as a callable action. Invoking it configures a loader with the
 * native layout and the shared view ids, then loads an ad for the zone and reports through a load
 * listener tied to the adapter, listener, request id and zone.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoLoadListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader

internal class NativeVideoRequest(
    private val adapter: NativeVideoAdapter,
    private val context: Context,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {

    override fun invoke() {
        // The video starts unmuted and shows a mute button, but has no fullscreen button and does
        // not play on its own when it appears on screen.
        TapsellNativeVideoAdLoader.Builder()
            .setContentViewTemplate(R.layout.native_layout)
            .setMuteVideoBtnEnabled(true)
            .setMuteVideo(false)
            .setFullscreenBtnEnabled(false)
            .setAutoStartVideoOnScreenEnabled(false)
            .setCTAButtonId(NativeAdViewIds.ctaId)
            .setDescriptionId(NativeAdViewIds.descriptionId)
            .setLogoId(NativeAdViewIds.logoId)
            .setSponsoredId(NativeAdViewIds.sponsoredId)
            .setTitleId(NativeAdViewIds.titleId)
            .setVideoId(NativeAdViewIds.videoId)
            .loadAd(
                context,
                zoneId,
                NativeVideoLoadListener(listener, requestId, adapter, zoneId)
            )
    }
}
