package ir.tapsell.mediation.adapter

import android.app.Activity
import android.view.View
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

/**
 * What the ad networks' banner adapters share: each loaded ad is kept under its mediation request
 * id until it is destroyed. Showing it adds its view to the container; destroying it hands the ad
 * and the container it was shown in to the network, on the UI thread.
 */
internal abstract class LoadedBannerAdapter<A : Any>(private val network: AdNetwork.Name) : BannerAdapter() {
    /**
     * Keyed by mediation request id; an entry lives from fill until destroyBanner.
     */
    protected val ads = mutableMapOf<String, A>()
    /**
     * Only shown ids have a container; destroy gets null for the rest.
     */
    private val containers = mutableMapOf<String, BannerContainer>()

    /** The view that shows the ad. */
    protected abstract fun viewOf(ad: A): View

    /** Destroys the ad and takes its view out of the container, if it was shown. */
    protected abstract fun destroy(ad: A, container: BannerContainer?)

    override fun showAd(adId: String, container: BannerContainer, options: AdOptions.Banner?, activity: Activity,
                        listener: AdapterAdStateListener.Banner) {
        val ad = ads[adId] ?: throw AdNotFoundException(network, type, adId)
        containers[adId] = container
        listener.onAdImpression()
        // Views may only be added on the UI thread; the impression is reported before the view is
        // added.
        uiExecutor { container.addView(viewOf(ad)) }
    }

    override fun destroyBanner(adId: String) {
        // Removed before the UI work, so a second destroy of the same id throws at once.
        val ad = ads.remove(adId) ?: throw AdNotFoundException(network, type, adId, ErrorStage.DESTROY)
        val container = containers.remove(adId)
        uiExecutor { destroy(ad, container) }
    }
}
