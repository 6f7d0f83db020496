package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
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
 * AppLovin's banners, 320x50 and 300x250: one loaded view per mediation request id, kept until it
 * is destroyed.
 */
internal class ApplovinBannerAdapter(private val context: Context) : BannerAdapter() {
    private val views = mutableMapOf<String, MaxAdView>()
    private val containers = mutableMapOf<String, BannerContainer>()
    private val revenues = ApplovinRevenues()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        val format = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> MaxAdFormat.BANNER
            BannerSize.BANNER_300_250 -> MaxAdFormat.MREC
            else -> null
        }
        request.mediationRequestIds.forEach { id ->
            if (format == null) listener.onFailure(id, "Banner size not supported.", emptyList())
            else uiExecutor {
                val view = MaxAdView(request.zoneId, format, activity ?: context)
                view.setListener(object : MaxAdViewAdListener {
                    override fun onAdLoaded(ad: MaxAd) = cpuExecutor {
                        views[id] = view
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = cpuExecutor {
                        listener.onFailure(id, error.message, emptyList())
                    }

                    override fun onAdDisplayed(ad: MaxAd) {}

                    override fun onAdHidden(ad: MaxAd) {}

                    override fun onAdClicked(ad: MaxAd) {}

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

                    override fun onAdExpanded(ad: MaxAd) {}

                    override fun onAdCollapsed(ad: MaxAd) {}
                })
                view.setRevenueListener { revenues.paid(id, it) }
                view.loadAd()
            }
        }
    }

    override fun showAd(adId: String, container: BannerContainer, options: AdOptions.Banner?, activity: Activity,
                        listener: AdapterAdStateListener.Banner) {
        val view = views[adId] ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, adId)
        containers[adId] = container
        listener.onAdImpression()
        revenues.shown(adId, listener)
        uiExecutor { container.addView(view) }
    }

    override fun destroyBanner(adId: String) {
        val view = views.remove(adId) ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, adId, ErrorStage.DESTROY)
        val container = containers.remove(adId)
        revenues.destroyed(adId)
        uiExecutor {
            view.destroy()
            container?.removeView(view)
        }
    }
}
