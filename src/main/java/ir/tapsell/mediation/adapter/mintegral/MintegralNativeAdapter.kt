package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.NativeListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

/**
 * Mintegral's native ads: one campaign loaded per mediation request id; showing it writes its
 * assets into the app's native view and registers the view with the SDK, which reports the
 * impression. The campaign is kept until it is destroyed.
 */
internal class MintegralNativeAdapter(private val context: Context) : NativeAdapter() {
    /**
     * Entries are added only by a successful load, so show and destroy throw AdNotFoundException
     * for an id that is still loading or has failed.
     */
    private val ads = mutableMapOf<String, AdEvents>()
    /**
     * A container is held only once its ad is shown, so destroy clears views only for ads that
     * were shown.
     */
    private val containers = mutableMapOf<String, NativeAdViewContainer>()

    override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                // Each id gets its own handler, built and loaded on the UI thread. The listener
                // keeps the handler so the view can be registered with it later.
                val handler = MBNativeHandler(MBNativeHandler.getNativeProperties(request.zoneId), activity ?: context)
                handler.setAdListener(AdEvents(id, handler, listener))
                handler.load()
            }
        }

    override fun showAd(adId: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity,
                        listener: AdapterAdStateListener.Native) {
        val events = ads[adId] ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, adId)
        val campaign = events.campaign
        // Set before registerView so that the impression the SDK reports after registration
        // reaches this show's listener.
        events.showListener = listener
        containers[adId] = view.container
        uiExecutor {
            view.titleView?.text = campaign.appName
            view.descriptionView?.text = campaign.appDesc
            view.ctaButtonView?.text = campaign.adCall
            events.handler.registerView(view.container, campaign)
        }
    }

    override fun destroyAd(adId: String) {
        // Removing the entry ends the ad. A second destroy of the same id throws, with DESTROY in
        // the message.
        ads.remove(adId) ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, adId, ErrorStage.DESTROY)
        containers.remove(adId)?.also { uiExecutor { it.removeAllViews() } }
    }

    /**
     * One campaign's events: its load answers the request, its impression goes to the listener of
     * its show.
     */
    private inner class AdEvents(
        private val mediationRequestId: String,
        val handler: MBNativeHandler,
        private val listener: AdNetworkRequestListener,
    ) : NativeListener.NativeAdListener {
        /**
         * Set before this object goes into ads, so showAd never reads it uninitialized.
         */
        lateinit var campaign: Campaign
        var showListener: AdapterAdStateListener.Native? = null

        override fun onAdLoaded(campaigns: List<Campaign>, template: Int) = cpuExecutor {
            campaign = campaigns.first()
            ads[mediationRequestId] = this
            listener.onSuccess(mediationRequestId, emptyList())
        }

        override fun onAdLoadError(message: String) = cpuExecutor {
            listener.onFailure(mediationRequestId, message, emptyList())
        }

        /**
         * An impression that comes before any show has no listener and is dropped.
         */
        override fun onLoggingImpression(adSourceType: Int) = cpuExecutor { showListener?.onAdImpression() }
    }
}
