package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * The legacy SDK opened the ad: the user sees it.
 */
internal class AdOpenedAction(private val listener: AdapterAdStateListener.ClosableAdStateListener) : () -> Unit {
    /**
     * Opening is reported as the impression, with no further check.
     */
    override fun invoke() = listener.onAdImpression()
}
