package ir.tapsell.mediation.adapter.applovin

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads and shows one full-screen ad type of AppLovin MAX. The SDK is called on the UI thread and
 * its events are handed on from the CPU executor; a loaded ad is kept under its mediation request
 * id until it is shown.
 */
internal class ApplovinFullScreenAdProvider(private val adType: AdType) {
    private val ads = mutableMapOf<String, AdEvents>()
    /**
     * Concurrent, since it is written on the UI thread and read on the CPU executor.
     */
    private val rewardedRequests = ConcurrentHashMap<String, AdEvents>()

    fun requestForAd(context: Context, mediationRequestId: String, zoneId: String, listener: AdNetworkRequestListener) = uiExecutor {
        val events = AdEvents(mediationRequestId, zoneId, listener)
        if (adType == AdType.REWARDED) {
            // getInstance gives one shared rewarded ad per zone, so a newer request takes it over
            // and the older one is failed now.
            rewardedRequests.put(zoneId, events)?.fail("Replaced by a later request for the same zone")
            // setListener on the shared instance replaces the earlier request's events.
            MaxRewardedAd.getInstance(zoneId, context).apply { setListener(events); setRevenueListener(events); events.show = ::showAd; loadAd() }
        } else
            MaxInterstitialAd(zoneId, context).apply { setListener(events); setRevenueListener(events); events.show = ::showAd; loadAd() }
    }

    fun showAd(id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        val events = ads.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Applovin, adType, id)
        events.showListener = listener
        // show is bound to the MAX ad this request loaded and runs on the UI thread.
        uiExecutor(events.show)
    }

    /**
     * One ad's events: its load answers the request, its display and revenue go to the listener of
     * its show.
     * A rewarded ad closes COMPLETED once it has rewarded the user, else SKIPPED.
     */
    private inner class AdEvents(
        private val mediationRequestId: String,
        private val zoneId: String,
        private val listener: AdNetworkRequestListener,
    ) : MaxRewardedAdListener, MaxAdRevenueListener {
        /**
         * Set in requestForAd before loadAd, so showAd always finds it.
         */
        lateinit var show: () -> Unit
        var showListener: AdapterAdStateListener.ClosableAdStateListener? = null
        private var rewarded = false

        /**
         * Interstitials always answer; a rewarded load answers only while it is still its zone's
         * latest request, and claims it by removing it.
         */
        private fun answer(): Boolean = adType != AdType.REWARDED || rewardedRequests.remove(zoneId, this)

        fun fail(message: String) = cpuExecutor { listener.onFailure(mediationRequestId, message, emptyList()) }

        override fun onAdLoaded(ad: MaxAd) = cpuExecutor {
            // A superseded rewarded request was already failed, so its late load is dropped.
            if (!answer()) return@cpuExecutor
            ads[mediationRequestId] = this
            listener.onSuccess(mediationRequestId, emptyList())
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) = cpuExecutor {
            if (!answer()) return@cpuExecutor
            listener.onFailure(mediationRequestId, error.message, emptyList())
        }

        override fun onAdDisplayed(ad: MaxAd) = cpuExecutor { showListener?.onAdImpression() }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = cpuExecutor { showListener?.onAdFailed(error.message) }

        override fun onAdClicked(ad: MaxAd) = cpuExecutor { showListener?.onAdClicked() }

        override fun onAdRevenuePaid(ad: MaxAd) = cpuExecutor { showListener?.onPaidEvent(ad.adRevenue()) }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) = cpuExecutor {
            rewarded = true
            (showListener as? AdapterAdStateListener.Rewarded)?.onRewarded()
        }

        override fun onAdHidden(ad: MaxAd) = cpuExecutor {
            showListener?.onAdClosed(
                if (adType != AdType.REWARDED) AdShowCompletionState.UNKNOWN
                else if (rewarded) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
            )
        }
    }
}
