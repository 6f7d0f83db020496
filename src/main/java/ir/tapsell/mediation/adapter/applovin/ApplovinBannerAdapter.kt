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
import ir.tapsell.mediation.adapter.LoadedBannerAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * AppLovin's banners, 320x50 and 300x250: one loaded view per mediation request id, kept until it
 * is destroyed.
 */
internal class ApplovinBannerAdapter(private val context: Context) : LoadedBannerAdapter<MaxAdView>(AdNetwork.Name.Applovin) {
    private val revenues = ApplovinRevenues()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Unmapped sizes fail every id at once without touching the SDK.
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
                        // The view enters ads only once loaded, so showAd throws for an id still
                        // loading.
                        ads[id] = view
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = cpuExecutor {
                        listener.onFailure(id, error.message, emptyList())
                    }

                    // Display events are not used; the impression is reported by showAd instead.
                    override fun onAdDisplayed(ad: MaxAd) {}

                    override fun onAdHidden(ad: MaxAd) {}

                    override fun onAdClicked(ad: MaxAd) {}

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

                    override fun onAdExpanded(ad: MaxAd) {}

                    override fun onAdCollapsed(ad: MaxAd) {}
                })
                // Revenue may be paid before the banner is shown; ApplovinRevenues holds it until
                // then.
                view.setRevenueListener { revenues.paid(id, it) }
                view.loadAd()
            }
        }
    }

    override fun viewOf(ad: MaxAdView) = ad

    override fun destroy(ad: MaxAdView, container: BannerContainer?) {
        ad.destroy()
        container?.removeView(ad)
    }

    override fun showAd(adId: String, container: BannerContainer, options: AdOptions.Banner?, activity: Activity,
                        listener: AdapterAdStateListener.Banner) {
        // super runs first: it throws for an unknown id before any revenue listener is bound.
        super.showAd(adId, container, options, activity, listener)
        revenues.shown(adId, listener)
    }

    override fun destroyBanner(adId: String) {
        // Revenue bookkeeping is dropped only after super has found and removed the ad.
        super.destroyBanner(adId)
        revenues.destroyed(adId)
    }
}
