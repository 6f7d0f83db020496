package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * A failed show is reported with the legacy SDK's message as it is.
 */
internal class AdShowErrorAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val message: String,
) : () -> Unit {
    override fun invoke() = listener.onAdFailed(message)
}
