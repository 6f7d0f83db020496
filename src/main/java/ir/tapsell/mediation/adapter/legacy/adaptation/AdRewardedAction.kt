package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * The legacy SDK's end of a rewarded ad, which it reports in place of a close: an ad watched to
 * the end (completed) earns the reward and closes COMPLETED, a skipped one closes SKIPPED.
 */
internal class AdRewardedAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val completed: Boolean,
    private val provider: FullScreenAdProvider,
) : () -> Unit {
    override fun invoke() {
        // Interstitials get no close from this action; only a rewarded provider reports one.
        if (provider.adType != AdType.REWARDED) return
        // The reward comes before the close, and only to a listener that is Rewarded.
        if (completed) (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
        listener.onAdClosed(if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED)
    }
}
