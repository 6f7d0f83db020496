package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.LoadedBannerAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.ad.request.BannerSize as RequestedSize

/**
 * Mintegral's banners, 320x50 and 300x250: one loaded view per mediation request id, kept until it
 * is destroyed.
 */
internal class MintegralBannerAdapter(private val context: Context) : LoadedBannerAdapter<MBBannerView>(AdNetwork.Name.Mintegral) {
    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Only 320x50 and 300x250 are mapped; any other size fails every id at once without
        // calling the SDK.
        val size = when (request.bannerSize) {
            RequestedSize.BANNER_320_50 -> BannerSize(BannerSize.STANDARD_TYPE, 320, 50)
            RequestedSize.BANNER_300_250 -> BannerSize(BannerSize.MEDIUM_TYPE, 300, 250)
            else -> null
        }
        request.mediationRequestIds.forEach { id ->
            if (size == null) listener.onFailure(id, "Banner size not supported.", emptyList())
            else uiExecutor {
                // One view per id, made on the UI thread with the activity if given, else the
                // adapter's context.
                val view = MBBannerView(activity ?: context)
                view.init(size, request.zoneId)
                view.setBannerAdListener(object : BannerAdListener {
                    override fun onLoadSuccessed(ids: MBridgeIds) = cpuExecutor {
                        // Kept before success is reported, so the ad is found once the request is
                        // answered.
                        ads[id] = view
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onLoadFailed(ids: MBridgeIds, message: String) = cpuExecutor {
                        listener.onFailure(id, message, emptyList())
                    }
                })
                view.load()
            }
        }
    }

    override fun viewOf(ad: MBBannerView) = ad

    override fun destroy(ad: MBBannerView, container: BannerContainer?) {
        // The view is released before it leaves the container; a null container skips only the
        // removal.
        ad.release()
        container?.removeView(ad)
    }
}
