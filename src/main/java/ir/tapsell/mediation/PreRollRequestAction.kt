package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.PreRollDefaultRequest
import ir.tapsell.mediation.ad.request.RequestResultListener

/**
 * Requests a pre-roll ad whose VAST the app plays itself; returns without requesting when the
 * component or courier is unavailable.
 */
internal class PreRollRequestAction(
    private val zoneId: String,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // Without a component or courier nothing is requested, and the listener is never called.
        val courier = MediatorComponentHolder2.obtainComponent("Unable to request for pre-roll ad.")
            ?.requestCourier() ?: return
        courier.request(zoneId, PreRollDefaultRequest(courier, zoneId, activity, params, listener))
    }
}
