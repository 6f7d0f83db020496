package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.Components
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.LoadedBannerAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Unity Ads' banners, 320x50 and 300x250: one loaded view per mediation request id, kept until it
 * is destroyed.
 */
internal class UnityAdsBannerAdapter : LoadedBannerAdapter<BannerView>(AdNetwork.Name.UnityAds) {
    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Only these two sizes map. Any other size fails every id at once, without loading
        // anything.
        val size = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> UnityBannerSize(320, 50)
            BannerSize.BANNER_300_250 -> UnityBannerSize(300, 250)
            else -> null
        }
        request.mediationRequestIds.forEach { id ->
            if (size == null) listener.onFailure(id, "Banner size not supported.", emptyList())
            else uiExecutor {
                // Without an activity, the core component's context is used.
                val view = BannerView(activity ?: Components.coreComponent.context(), request.zoneId, size)
                view.setListener(object : BannerView.IListener {
                    override fun onBannerLoaded(banner: BannerView) = cpuExecutor {
                        // Stores the view created here, not the callback argument, under its
                        // request id. Only loaded views are kept.
                        ads[id] = view
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onBannerFailedToLoad(banner: BannerView, errorInfo: BannerErrorInfo) = cpuExecutor {
                        listener.onFailure(id, errorInfo.errorMessage, emptyList())
                    }
                })
                view.load()
            }
        }
    }

    override fun viewOf(ad: BannerView) = ad

    /**
     * The view is destroyed first and then taken out of its container. When container is null, the
     * view is only destroyed.
     */
    override fun destroy(ad: BannerView, container: BannerContainer?) {
        ad.destroy()
        container?.removeView(ad)
    }
}
