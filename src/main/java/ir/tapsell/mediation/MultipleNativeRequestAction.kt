package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.LimitedNativeRequest
import ir.tapsell.mediation.ad.request.RequestResultListener

/**
 * Requests several native ads at once; the count is limited when the request is made.
 */
internal class MultipleNativeRequestAction(
    private val zoneId: String,
    private val count: Int,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // Without a component or courier nothing is requested, and the listener is never called.
        val courier = MediatorComponentHolder2.obtainComponent("Unable to request for native ads.")
            ?.requestCourier() ?: return
        // The count travels inside the limited request.
        courier.request(zoneId, LimitedNativeRequest(courier, zoneId, activity, params, listener, count))
    }
}
