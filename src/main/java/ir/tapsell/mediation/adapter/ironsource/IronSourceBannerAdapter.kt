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
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

/**
 * IronSource's banners, 320x50 and 300x250: one loaded layout per mediation request id, kept until
 * it is destroyed.
 */
internal class IronSourceBannerAdapter(private val context: Context) : BannerAdapter() {
    private val views = mutableMapOf<String, IronSourceBannerLayout>()
    private val containers = mutableMapOf<String, BannerContainer>()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        val size = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> ISBannerSize.BANNER
            BannerSize.BANNER_300_250 -> ISBannerSize.RECTANGLE
            else -> null
        }
        request.mediationRequestIds.forEach { id ->
            if (size == null) listener.onFailure(id, "Banner size not supported.", emptyList())
            else uiExecutor {
                val banner = IronSource.createBanner(activity ?: context, size)
                banner.setLevelPlayBannerListener(object : LevelPlayBannerListener {
                    override fun onAdLoaded() = cpuExecutor {
                        views[id] = banner
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onAdLoadFailed(message: String) = cpuExecutor {
                        listener.onFailure(id, message, emptyList())
                    }
                })
                IronSource.loadBanner(banner)
            }
        }
    }

    override fun showAd(adId: String, container: BannerContainer, options: AdOptions.Banner?, activity: Activity,
                        listener: AdapterAdStateListener.Banner) {
        val view = views[adId] ?: throw AdNotFoundException(AdNetwork.Name.IronSource, type, adId)
        containers[adId] = container
        listener.onAdImpression()
        uiExecutor { container.addView(view) }
    }

    override fun destroyBanner(adId: String) {
        val view = views.remove(adId) ?: throw AdNotFoundException(AdNetwork.Name.IronSource, type, adId, ErrorStage.DESTROY)
        val container = containers.remove(adId)
        uiExecutor {
            IronSource.destroyBanner(view)
            container?.removeView(view)
        }
    }
}
