package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.LoadedBannerAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * AdColony's banners, 320x50 and 300x250: one filled view per mediation request id, kept until it
 * is destroyed.
 */
internal class AdcolonyBannerAdapter : LoadedBannerAdapter<AdColonyAdView>(AdNetwork.Name.Adcolony) {
    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Other sizes map to null and every id in the request fails at once.
        val size = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> AdColonyAdSize.BANNER
            BannerSize.BANNER_300_250 -> AdColonyAdSize.MEDIUM_RECTANGLE
            else -> null
        }
        // One AdColony request per id, each answered separately, even when they share a zone.
        request.mediationRequestIds.forEach { id ->
            if (size == null) listener.onFailure(id, "Banner size not supported.", emptyList())
            else uiExecutor {
                // The SDK is called on the UI thread; its answers move to the CPU executor, where
                // ads is written.
                AdColony.requestAdView(request.zoneId, object : AdColonyAdViewListener() {
                    override fun onRequestFilled(ad: AdColonyAdView) = cpuExecutor {
                        ads[id] = ad
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onRequestNotFilled(zone: AdColonyZone) = cpuExecutor {
                        listener.onFailure(id, "No ad available in zone ${zone.zoneID}", emptyList())
                    }
                }, size)
            }
        }
    }

    override fun viewOf(ad: AdColonyAdView) = ad

    /**
     * Destroy first, then detach; container is null when the ad was never shown.
     */
    override fun destroy(ad: AdColonyAdView, container: BannerContainer?) {
        ad.destroy()
        container?.removeView(ad)
    }
}
