/*
 * Works like FailureCallbackAction: invoking it calls the listener's onFailure and does nothing
 * else.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class FailureCallbackAction2(private val listener: RequestResultListener) :
    () -> Unit {
    override fun invoke() {
        listener.onFailure()
    }
}
