package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleError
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
 * Liftoff's native ads: one ad loaded per mediation request id; showing it writes its assets into
 * the app's native view and registers the view with the SDK, which reports the impression. The ad
 * is kept until it is destroyed.
 */
internal class LiftoffNativeAdapter(private val context: Context) : NativeAdapter() {
    /**
     * Loaded ads by id. Unlike full-screen ads, a show leaves the entry in place; only destroyAd
     * takes it out.
     */
    private val ads = mutableMapOf<String, AdEvents>()
    /**
     * The container each ad was last shown in, so destroying the ad empties that view.
     */
    private val containers = mutableMapOf<String, NativeAdViewContainer>()

    override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                val ad = NativeAd(activity ?: context, request.zoneId)
                ad.setAdListener(AdEvents(id, ad, listener))
                ad.load(null)
            }
        }

    override fun showAd(adId: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity,
                        listener: AdapterAdStateListener.Native) {
        // Looked up, not removed; an id that was never loaded, or was already destroyed, throws.
        val events = ads[adId] ?: throw AdNotFoundException(AdNetwork.Name.Liftoff, type, adId)
        events.showListener = listener
        containers[adId] = view.container
        // Assets are written and the view registered on the UI thread; view slots that are null
        // are skipped.
        uiExecutor {
            view.titleView?.text = events.ad.adTitle
            view.descriptionView?.text = events.ad.adBodyText
            view.ctaButtonView?.text = events.ad.adCallToActionText
            events.ad.registerViewForInteraction(view.container)
        }
    }

    override fun destroyAd(adId: String) {
        // Destroying an unknown id throws at the DESTROY stage; an ad never shown has no container
        // to empty.
        ads.remove(adId) ?: throw AdNotFoundException(AdNetwork.Name.Liftoff, type, adId, ErrorStage.DESTROY)
        containers.remove(adId)?.also { uiExecutor { it.removeAllViews() } }
    }

    /**
     * One ad's events: its load answers the request, its impression goes to the listener of its show.
     */
    private inner class AdEvents(
        private val mediationRequestId: String,
        val ad: NativeAd,
        private val listener: AdNetworkRequestListener,
    ) : BaseAdListener {
        var showListener: AdapterAdStateListener.Native? = null

        override fun onAdLoaded(ad: BaseAd) = cpuExecutor {
            // Stored before success is reported, so a show made from that callback finds it.
            ads[mediationRequestId] = this
            listener.onSuccess(mediationRequestId, emptyList())
        }

        override fun onAdFailedToLoad(ad: BaseAd, error: VungleError) = cpuExecutor {
            listener.onFailure(mediationRequestId, error.localizedMessage ?: "", emptyList())
        }

        override fun onAdImpression(ad: BaseAd) = cpuExecutor { showListener?.onAdImpression() }

        override fun onAdEnd(ad: BaseAd) {}
    }
}
