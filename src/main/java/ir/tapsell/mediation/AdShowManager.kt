/*
 * Serves show calls. The fill for an ad id is claimed once, the adapter for its network and ad
 * type is resolved from the adapter registry, and the show is delegated to that adapter.
 * shownAdIds is the state that lets each id be shown only once, while the fill data itself stays
 * in the RequestRegistry.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.ContextHolder
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.report.ReportCache

/**
 * This class is responsible for managing all show calls.
 */
internal class AdShowManager(
    private val adStateHolder: RequestRegistry,
    private val adapterProvider: AdapterRegistry2,
    val nativeLayoutInflater: ContextHolder,
    val reportManager: ReportCache
) {
    private val shownAdIds = mutableListOf<String>()

    fun showAd(
        adId: String,
        adParts: NativeAdView,
        activity: Activity,
        listener: AdStateListener.Native?
    ) {
        // The id is marked shown here, before the adapter is resolved, so a later exception still
        // leaves it claimed. If the adapter is not a NativeAdapter, nothing is shown. If the
        // options are not AdOptions.Native, they are passed as null.
        val adFillInfo = claimFillInfo(adId, listener) ?: return

        (getAdapter(adFillInfo.adNetwork, adFillInfo.type) as? NativeAdapter)?.showAd(
            adFillInfo.requestId,
            adParts,
            adFillInfo.options as? AdOptions.Native,
            activity,
            BaseAdapterListener.NativeAdapterListener(adFillInfo, listener, reportManager)
        )
    }

    fun findFillInfo(adId: String) = adStateHolder.adsById[adId]

    /**
     * A repeated id fails through the listener on the UI thread. An unknown id is only logged, and
     * the listener is not called.
     */
    fun claimFillInfo(adId: String, listener: AdListener?): AdFillInfo? =
        when {
            shownAdIds.contains(adId) -> {
                listener?.run { uiExecutor { onAdFailed("The ad has already been shown.") } }
                null
            }
            findFillInfo(adId) == null -> {
                Log.e("Tapsell", "Show ad was invoked with an invalid ad id.")
                null
            }
            else -> {
                shownAdIds.add(adId)
                findFillInfo(adId)
            }
        }

    fun removeFillInfo(adId: String) {
        adStateHolder.adsById.remove(adId)
    }

    /**
     * Any result other than Available, such as Disabled or Unsupported, becomes a
     * TapsellException.
     */
    fun getAdapter(adNetwork: AdNetwork.Name, type: AdType): Adapter {
        val result = adapterProvider.resolveState(adNetwork, type)
        return if (result is MediationResult.Available) result.adapter
        else throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $type")
    }
}
