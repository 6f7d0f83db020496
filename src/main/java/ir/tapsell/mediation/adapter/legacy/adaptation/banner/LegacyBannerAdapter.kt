/*
 * Serves banner ads from the legacy Tapsell SDK under mediation request ids. requestNewAd converts
 * the requested size and starts one UI-thread load per id. A loaded view only appears in views
 * once its event listener reports a fill. showAd places that view into the caller's container and
 * records the container and listener under the same id. destroyBanner then removes the entries and
 * tears down the view and container on the UI thread.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView

internal class LegacyBannerAdapter(val context: Context) : BannerAdapter() {

    val views = mutableMapOf<String, TapsellBannerView>() //Item will be removed on destroy action
    val containers = mutableMapOf<String, BannerContainer>() //Item will be removed on destroy action
    /**
     * Per id list of deferred callbacks; showAd appends to it, and destroyBanner does not clear
     * it.
     */
    val pendingActions = mutableMapOf<String, MutableList<() -> (Unit)>>()
    val listeners = mutableMapOf<String, AdapterAdStateListener.Banner>() //Item will be removed on destroy action

    override fun destroyBanner(id: String) {
        // The view is removed first, and a missing view throws before listeners and containers are
        // touched, so their entries for that id stay.
        views.remove(id)?.also {
            uiExecutor(DestroyBannerViewAction(it))
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id, ErrorStage.DESTROY)
        listeners.remove(id)
        containers.remove(id)?.also {
            uiExecutor(DestroyBannerContainerAction(it))
        }
    }

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Four sizes map to SDK banner types; any other size gives null.
        val tapsellBannerType = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> TapsellBannerType.BANNER_320x50
            BannerSize.BANNER_300_250 -> TapsellBannerType.BANNER_300x250
            BannerSize.BANNER_320_100 -> TapsellBannerType.BANNER_320x100
            BannerSize.BANNER_250_250 -> TapsellBannerType.BANNER_250x250
            else -> null
        }
        // With an unsupported size no SDK call is made, and every id fails at once with the same
        // message.
        if (tapsellBannerType != null)
            // One UI task per id, so a request carrying three ids starts three separate banner
            // loads, each reporting under its own id.
            request.mediationRequestIds.forEach { mediationRequestId ->
                uiExecutor(BannerRequestAction(activity, this, tapsellBannerType, request, listener, mediationRequestId))
            }
        else
            request.mediationRequestIds.forEach { mediationRequestId ->
                listener.onFailure(mediationRequestId, "Banner size not supported.", emptyList())
            }
    }

    override fun showAd(id: String, container: BannerContainer, banner: AdOptions.Banner?, activity: Activity, listener: AdapterAdStateListener.Banner) {
        // Throws AdNotFoundException if the id never got a fill or was already destroyed.
        views[id]?.also {
            containers[id] = container
            listeners[id] = listener
            // The impression is reported on the calling thread before the view is attached, and a
            // BannerImpressionAction for the same listener is also queued under this id.
            listener.onAdImpression()
            pendingActions.getOrPut(id) { mutableListOf() }.add(BannerImpressionAction(listener))
            uiExecutor {
                // Keeps the view's existing width and height if it has layout params; without them
                // it becomes MATCH_PARENT by WRAP_CONTENT, in both cases centred.
                val layoutParams = it.layoutParams
                it.layoutParams = FrameLayout.LayoutParams(
                    layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                    layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                container.addView(it)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id)
    }
}
