/*
 * Wraps a listener's onFailure as a no-argument function that can be passed as a plain callback.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class FailureCallbackAction(private val listener: RequestResultListener) :
    () -> Unit {
    override fun invoke() {
        listener.onFailure()
    }
}
