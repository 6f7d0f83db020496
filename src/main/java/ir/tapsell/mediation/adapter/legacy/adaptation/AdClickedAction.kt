package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Hands the legacy SDK's click on to the listener of the show.
 */
internal class AdClickedAction(private val listener: AdapterAdStateListener.ClosableAdStateListener) : () -> Unit {
    override fun invoke() = listener.onAdClicked()
}
