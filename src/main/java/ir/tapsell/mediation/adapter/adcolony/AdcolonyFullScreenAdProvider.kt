package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Loads and shows one full-screen ad type of AdColony (both are its interstitials). The SDK is
 * called on the UI thread and its events are handed on from the CPU executor; a loaded ad is kept
 * under its mediation request id until it is shown. AdColony tells rewards apart from the ads, by
 * zone, so the rewarded provider keeps the ad on screen in each zone.
 */
internal class AdcolonyFullScreenAdProvider(private val adType: AdType) {
    private val ads = mutableMapOf<String, AdEvents>()
    /**
     * Keyed by zone, since a reward carries only a zone id; set on open, cleared on close.
     */
    private val shownByZone = mutableMapOf<String, AdEvents>()

    init {
        // Only the rewarded provider listens, and setting it replaces any reward listener set
        // before.
        if (adType == AdType.REWARDED)
            AdColony.setRewardListener { reward ->
                cpuExecutor { if (reward.success()) shownByZone[reward.zoneID]?.onRewarded() }
            }
    }

    fun requestForAd(mediationRequestId: String, zoneId: String, listener: AdNetworkRequestListener) = uiExecutor {
        // A new AdEvents per request; it enters ads only once filled.
        AdColony.requestInterstitial(zoneId, AdEvents(mediationRequestId, listener))
    }

    fun showAd(id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // Removed before showing, so one fill can be shown only once.
        val events = ads.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Adcolony, adType, id)
        events.showListener = listener
        // show() returns false when the ad cannot be shown; that failure goes back through the CPU
        // executor.
        uiExecutor { if (!events.ad.show()) cpuExecutor { listener.onAdFailed("The ad $id could not be shown") } }
    }

    /**
     * One ad's events: its request's answer, then its show's. A rewarded ad closes COMPLETED once
     * it has rewarded the user, else SKIPPED.
     */
    private inner class AdEvents(
        private val mediationRequestId: String,
        private val listener: AdNetworkRequestListener,
    ) : AdColonyInterstitialListener() {
        /**
         * Set in onRequestFilled before this object enters ads, so showAd never reads it unset.
         */
        lateinit var ad: AdColonyInterstitial
        var showListener: AdapterAdStateListener.ClosableAdStateListener? = null
        private var rewarded = false

        override fun onRequestFilled(ad: AdColonyInterstitial) = cpuExecutor {
            this.ad = ad
            ads[mediationRequestId] = this
            listener.onSuccess(mediationRequestId, emptyList())
        }

        override fun onRequestNotFilled(zone: AdColonyZone) = cpuExecutor {
            listener.onFailure(mediationRequestId, "No ad available in zone ${zone.zoneID}", emptyList())
        }

        override fun onOpened(ad: AdColonyInterstitial) = cpuExecutor {
            // Registered on open so a reward that comes while on screen reaches this ad.
            shownByZone[ad.zoneID] = this
            showListener?.onAdImpression()
        }

        fun onRewarded() {
            rewarded = true
            (showListener as? AdapterAdStateListener.Rewarded)?.onRewarded()
        }

        override fun onClosed(ad: AdColonyInterstitial) = cpuExecutor {
            shownByZone.remove(ad.zoneID)
            showListener?.onAdClosed(
                if (adType != AdType.REWARDED) AdShowCompletionState.UNKNOWN
                else if (rewarded) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
            )
        }
    }
}
