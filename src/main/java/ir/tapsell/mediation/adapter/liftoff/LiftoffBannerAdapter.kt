package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.LoadedBannerAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Liftoff's banners, 320x50 and 300x250: one loaded ad per mediation request id, kept until it is
 * destroyed.
 */
internal class LiftoffBannerAdapter(private val context: Context) : LoadedBannerAdapter<BannerAd>(AdNetwork.Name.Liftoff) {
    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Only 320x50 and 300x250 are mapped; any other size fails every id at once without
        // calling the SDK.
        val size = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> BannerAdSize.BANNER
            BannerSize.BANNER_300_250 -> BannerAdSize.VUNGLE_MREC
            else -> null
        }
        request.mediationRequestIds.forEach { id ->
            if (size == null) listener.onFailure(id, "Banner size not supported.", emptyList())
            else uiExecutor {
                // One banner per id, made on the UI thread with the activity if given, else the
                // adapter's context.
                val banner = BannerAd(activity ?: context, request.zoneId, size)
                banner.setAdListener(object : BaseAdListener {
                    override fun onAdLoaded(ad: BaseAd) = cpuExecutor {
                        // Kept before success is reported, so the ad is found once the request is
                        // answered.
                        ads[id] = banner
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onAdFailedToLoad(ad: BaseAd, error: VungleError) = cpuExecutor {
                        listener.onFailure(id, error.localizedMessage ?: "", emptyList())
                    }

                    override fun onAdImpression(ad: BaseAd) {}

                    override fun onAdEnd(ad: BaseAd) {}
                })
                banner.load(null)
            }
        }
    }

    override fun viewOf(ad: BannerAd) = ad.bannerView

    override fun destroy(ad: BannerAd, container: BannerContainer?) {
        // The view leaves the container before the ad is finished; a null container skips only the
        // removal.
        container?.removeView(ad.bannerView)
        ad.finishAd()
    }
}
