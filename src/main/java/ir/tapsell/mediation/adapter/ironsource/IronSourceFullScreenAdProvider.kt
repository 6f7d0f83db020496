package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Loads and shows one full-screen ad type of IronSource, whose SDK keeps loaded ads per format and
 * tells their events to one listener per format: each loaded ad answers the oldest mediation
 * request id still waiting, and the events of a show go to that show's listener. The SDK is called
 * on the UI thread and its events are handed on from the CPU executor.
 */
internal class IronSourceFullScreenAdProvider(private val adType: AdType) :
    LevelPlayRewardedVideoManualListener, LevelPlayInterstitialListener {
    /**
     * Requests waiting for the SDK's next load result, oldest first. Each ready or failed event
     * answers exactly one: with A then B queued, one ready event answers A and B keeps waiting.
     */
    private val waiting = ArrayDeque<Pair<String, AdNetworkRequestListener>>()
    /**
     * Ids loaded and not yet shown; a show takes its id out, so each id shows once.
     */
    private val loadedIds = mutableSetOf<String>()
    /**
     * One show at a time: a new show replaces the listener that every later event goes to.
     */
    private var showListener: AdapterAdStateListener.ClosableAdStateListener? = null
    private var rewarded = false

    init {
        // Rewarded events come through the listener set at the SDK's start (RewardedVideoListener).
        if (adType == AdType.INTERSTITIAL) IronSource.setLevelPlayInterstitialListener(this)
    }

    /**
     * Queued before the load is posted, so the load's answer finds the id waiting.
     */
    fun requestForAd(mediationRequestId: String, listener: AdNetworkRequestListener) {
        waiting.addLast(mediationRequestId to listener)
        uiExecutor { if (adType == AdType.REWARDED) IronSource.loadRewardedVideo() else IronSource.loadInterstitial() }
    }

    fun showAd(id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        if (!loadedIds.remove(id)) throw AdNotFoundException(AdNetwork.Name.IronSource, adType, id)
        showListener = listener
        // Cleared for each show, so a reward from an earlier show can't make this one COMPLETED.
        rewarded = false
        uiExecutor { if (adType == AdType.REWARDED) IronSource.showRewardedVideo() else IronSource.showInterstitial() }
    }

    /**
     * With nothing waiting, the event is dropped.
     */
    override fun onAdReady() = cpuExecutor {
        waiting.removeFirstOrNull()?.let { (id, listener) ->
            loadedIds += id
            listener.onSuccess(id, emptyList())
        }
    }

    override fun onAdLoadFailed(message: String) = cpuExecutor {
        waiting.removeFirstOrNull()?.let { (id, listener) -> listener.onFailure(id, message, emptyList()) }
    }

    override fun onAdOpened() = cpuExecutor { showListener?.onAdImpression() }

    override fun onAdRewarded() = cpuExecutor {
        rewarded = true
        (showListener as? AdapterAdStateListener.Rewarded)?.onRewarded()
    }

    /**
     * A rewarded video closes COMPLETED once it has rewarded the user, else SKIPPED.
     */
    override fun onAdClosed() = cpuExecutor {
        showListener?.onAdClosed(
            if (adType != AdType.REWARDED) AdShowCompletionState.UNKNOWN
            else if (rewarded) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
        )
    }
}
