package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.LoadedBannerAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * IronSource's banners, 320x50 and 300x250: one loaded layout per mediation request id, kept until
 * it is destroyed.
 */
internal class IronSourceBannerAdapter(private val context: Context) : LoadedBannerAdapter<IronSourceBannerLayout>(AdNetwork.Name.IronSource) {
    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Other sizes fail every id at once, without creating a banner.
        val size = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> ISBannerSize.BANNER
            BannerSize.BANNER_300_250 -> ISBannerSize.RECTANGLE
            else -> null
        }
        request.mediationRequestIds.forEach { id ->
            if (size == null) listener.onFailure(id, "Banner size not supported.", emptyList())
            else uiExecutor {
                // A separate layout per id, each loaded and answered on its own.
                val banner = IronSource.createBanner(activity ?: context, size)
                banner.setLevelPlayBannerListener(object : LevelPlayBannerListener {
                    override fun onAdLoaded() = cpuExecutor {
                        // The layout enters ads only once loaded, so showing an unloaded id
                        // throws.
                        ads[id] = banner
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onAdLoadFailed(message: String) = cpuExecutor {
                        listener.onFailure(id, message, emptyList())
                    }
                })
                // The listener is set before loading so no answer is missed.
                IronSource.loadBanner(banner)
            }
        }
    }

    override fun viewOf(ad: IronSourceBannerLayout) = ad

    override fun destroy(ad: IronSourceBannerLayout, container: BannerContainer?) {
        // IronSource destroys the layout first, then it is detached if it was shown.
        IronSource.destroyBanner(ad)
        container?.removeView(ad)
    }
}
