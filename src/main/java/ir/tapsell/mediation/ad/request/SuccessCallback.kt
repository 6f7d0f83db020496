/*
 * Adapts a listener into a no-argument callback that reports success with the request id from the
 * given fill info.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdFillInfo

internal class SuccessCallback(
    private val listener: RequestResultListener,
    private val fillInfo: AdFillInfo
) : () -> Unit {
    override fun invoke() {
        listener.onSuccess(fillInfo.requestId)
    }
}
