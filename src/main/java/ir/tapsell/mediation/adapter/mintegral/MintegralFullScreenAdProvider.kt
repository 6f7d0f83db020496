package ir.tapsell.mediation.adapter.mintegral

import android.content.Context
import com.mbridge.msdk.out.MBNewInterstitialHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NewInterstitialListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Loads and shows one full-screen ad type of Mintegral (rewarded videos or interstitials). The SDK
 * is called on the UI thread and its events are handed on from the CPU executor; a loaded ad is
 * kept under its mediation request id until it is shown.
 */
internal class MintegralFullScreenAdProvider(private val adType: AdType) {
    /**
     * Only loaded ads not yet shown; a failed load never enters, and a show takes its entry out.
     */
    private val ads = mutableMapOf<String, AdEvents>()

    fun requestForAd(context: Context, mediationRequestId: String, zoneId: String, listener: AdNetworkRequestListener) = uiExecutor {
        val events = AdEvents(mediationRequestId, listener)
        if (adType == AdType.REWARDED)
            // The events keep the handler's show, so the later show shows this very ad and the
            // handler stays reachable.
            MBRewardVideoHandler(context, zoneId).apply { setRewardVideoListener(events); events.show = ::show; load() }
        else
            MBNewInterstitialHandler(context, zoneId).apply { setInterstitialVideoListener(events); events.show = ::show; load() }
    }

    fun showAd(id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // Each loaded ad shows once; an unknown or already shown id throws.
        val events = ads.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, adType, id)
        // Set before the show is posted, so the first show events find the listener.
        events.showListener = listener
        uiExecutor(events.show)
    }

    /**
     * One ad's events: its load answers the request, its show goes to the listener of its show.
     * Mintegral rewards a rewarded video watched to its end, on its close: it then closes
     * COMPLETED, else SKIPPED.
     */
    private inner class AdEvents(
        private val mediationRequestId: String,
        private val listener: AdNetworkRequestListener,
    ) : RewardVideoListener, NewInterstitialListener {
        lateinit var show: () -> Unit
        var showListener: AdapterAdStateListener.ClosableAdStateListener? = null

        /**
         * Handled as a resource load, so both listener interfaces answer the request the same way.
         */
        override fun onVideoLoadSuccess(ids: MBridgeIds) = onResourceLoadSuccess(ids)

        override fun onResourceLoadSuccess(ids: MBridgeIds) = cpuExecutor {
            ads[mediationRequestId] = this
            listener.onSuccess(mediationRequestId, emptyList())
        }

        override fun onVideoLoadFail(ids: MBridgeIds, message: String) = onResourceLoadFail(ids, message)

        override fun onResourceLoadFail(ids: MBridgeIds, message: String) = cpuExecutor {
            listener.onFailure(mediationRequestId, message, emptyList())
        }

        /**
         * Before a show the listener is null, and the event is dropped.
         */
        override fun onAdShow(ids: MBridgeIds) = cpuExecutor { showListener?.onAdImpression() }

        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) = cpuExecutor {
            if (adType != AdType.REWARDED) showListener?.onAdClosed(AdShowCompletionState.UNKNOWN)
            else if (rewardInfo.isCompleteView) {
                (showListener as? AdapterAdStateListener.Rewarded)?.onRewarded()
                // The reward is sent before the close, and only to a Rewarded listener.
                showListener?.onAdClosed(AdShowCompletionState.COMPLETED)
            } else showListener?.onAdClosed(AdShowCompletionState.SKIPPED)
        }
    }
}
