package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

/**
 * AppLovin's native ads: one ad loaded per mediation request id; showing it writes its assets into
 * the app's native view. The ad is kept until it is destroyed.
 */
internal class ApplovinNativeAdapter(private val context: Context) : NativeAdapter() {
    /**
     * The loader is kept with its ad because the ad is destroyed through the loader that loaded
     * it.
     */
    private val ads = mutableMapOf<String, Pair<MaxNativeAdLoader, MaxAd>>()
    private val containers = mutableMapOf<String, NativeAdViewContainer>()
    private val revenues = ApplovinRevenues()

    override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                // One loader per id, so each ad's revenue and destruction stay with that id.
                val loader = MaxNativeAdLoader(request.zoneId, activity ?: context)
                loader.setNativeAdListener(object : MaxNativeAdListener() {
                    override fun onNativeAdLoaded(ad: MaxAd) = cpuExecutor {
                        ads[id] = loader to ad
                        listener.onSuccess(id, emptyList())
                    }

                    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) = cpuExecutor {
                        listener.onFailure(id, error.message, emptyList())
                    }
                })
                loader.setRevenueListener { revenues.paid(id, it) }
                loader.loadAd()
            }
        }

    override fun showAd(adId: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity,
                        listener: AdapterAdStateListener.Native) {
        // Only the text assets are copied; a view lacking one of them is skipped.
        val ad = (ads[adId] ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, adId)).second.nativeAd
        containers[adId] = view.container
        revenues.shown(adId, listener)
        uiExecutor {
            view.titleView?.text = ad.title
            view.descriptionView?.text = ad.body
            view.ctaButtonView?.text = ad.callToAction
            // The impression is reported after the texts are set, back on the CPU executor.
            cpuExecutor { listener.onAdImpression() }
        }
    }

    override fun destroyAd(adId: String) {
        // Removed first so a second destroy throws at once; revenue bookkeeping goes next.
        val (loader, ad) = ads.remove(adId) ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, adId, ErrorStage.DESTROY)
        revenues.destroyed(adId)
        uiExecutor {
            // The ad is destroyed before its loader.
            loader.destroy(ad)
            loader.destroy()
        }
        // Only a shown ad has a container to clear.
        containers.remove(adId)?.also { uiExecutor { it.removeAllViews() } }
    }
}
