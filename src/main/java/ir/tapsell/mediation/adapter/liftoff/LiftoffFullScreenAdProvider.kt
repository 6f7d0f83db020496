package ir.tapsell.mediation.adapter.liftoff

import android.content.Context
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Loads and plays one full-screen ad type of Liftoff (the Vungle SDK). The SDK is called on the UI
 * thread and its events are handed on from the CPU executor; a loaded ad is kept under its
 * mediation request id until it is shown.
 */
internal class LiftoffFullScreenAdProvider(private val adType: AdType) {
    /**
     * Only loaded ads not yet shown; a failed load never enters, and a show takes its entry out.
     */
    private val ads = mutableMapOf<String, AdEvents>()

    fun requestForAd(context: Context, mediationRequestId: String, zoneId: String, listener: AdNetworkRequestListener) = uiExecutor {
        val events = AdEvents(mediationRequestId, listener)
        if (adType == AdType.REWARDED)
            // The events keep the SDK object's play, so the later show plays this very ad and the
            // object stays reachable.
            RewardedAd(context, zoneId).apply { setAdListener(events); events.play = ::play; load(null) }
        else
            InterstitialAd(context, zoneId).apply { setAdListener(events); events.play = ::play; load(null) }
    }

    fun showAd(id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // Each loaded ad shows once; an unknown or already shown id throws.
        val events = ads.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Liftoff, adType, id)
        // Set before play is posted, so the first play events find the listener.
        events.showListener = listener
        uiExecutor(events.play)
    }

    /**
     * One ad's events: its load answers the request, its play goes to the listener of its show.
     * A rewarded ad closes COMPLETED once it has rewarded the user, else SKIPPED.
     */
    private inner class AdEvents(
        private val mediationRequestId: String,
        private val listener: AdNetworkRequestListener,
    ) : RewardedAdListener {
        lateinit var play: () -> Unit
        var showListener: AdapterAdStateListener.ClosableAdStateListener? = null
        private var rewarded = false

        override fun onAdLoaded(ad: BaseAd) = cpuExecutor {
            // Stored before success is reported, so a show made from that callback finds it.
            ads[mediationRequestId] = this
            listener.onSuccess(mediationRequestId, emptyList())
        }

        override fun onAdFailedToLoad(ad: BaseAd, error: VungleError) = cpuExecutor {
            listener.onFailure(mediationRequestId, error.localizedMessage ?: "", emptyList())
        }

        /**
         * Before a show the listener is null, and the event is dropped.
         */
        override fun onAdImpression(ad: BaseAd) = cpuExecutor { showListener?.onAdImpression() }

        override fun onAdRewarded(ad: BaseAd) = cpuExecutor {
            rewarded = true
            (showListener as? AdapterAdStateListener.Rewarded)?.onRewarded()
        }

        override fun onAdEnd(ad: BaseAd) = cpuExecutor {
            showListener?.onAdClosed(
                if (adType != AdType.REWARDED) AdShowCompletionState.UNKNOWN
                else if (rewarded) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
            )
        }
    }
}
