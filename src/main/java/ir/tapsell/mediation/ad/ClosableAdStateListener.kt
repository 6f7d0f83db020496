package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * Listener of the full-screen ads, which the user closes.
 */
interface ClosableAdStateListener : AdStateListener {
    /**
     * Interstitials report UNKNOWN; rewarded ads report COMPLETED or SKIPPED.
     */
    fun onAdClosed(completionState: AdShowCompletionState)
}
