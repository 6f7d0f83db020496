/*
 * Adapts a request listener into a no-argument callback that reports failure.
 */
package ir.tapsell.mediation.ad.request

internal class FailureCallback(private val listener: RequestResultListener) : () -> Unit {
    override fun invoke() {
        listener.onFailure()
    }
}
