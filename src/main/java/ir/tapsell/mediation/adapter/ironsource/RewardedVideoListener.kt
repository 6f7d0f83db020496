package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import ir.tapsell.internal.log.Tlog

/**
 * IronSource's rewarded video events, which the SDK wants a listener for from its start; the
 * rewarded adapters take the events of their own ads.
 */
internal class RewardedVideoListener : LevelPlayRewardedVideoManualListener {
    override fun onAdReady() = Tlog.trace("IronSource", "Rewarded video is ready")

    override fun onAdLoadFailed(message: String) = Tlog.trace("IronSource", "Rewarded video load failed: $message")
}
