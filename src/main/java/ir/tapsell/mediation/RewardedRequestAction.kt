/*
 * Requests a rewarded ad for a zone through the mediator's request courier. It builds a
 * RewardedRequest carrying the courier, activity, params and listener, and returns quietly if the
 * component or courier is unavailable.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.request.RewardedRequest

internal class RewardedRequestAction(
    private val zoneId: String,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
): () -> Unit {
    override fun invoke() {
        val mediatorComponent = MediatorComponentHolder2.obtainComponent("Unable to request for rewarded ad.")
            ?: return
        val courier = mediatorComponent.requestCourier() ?: return
        courier.request(
            zoneId,
            RewardedRequest(courier, zoneId, activity, params, listener)
        )
    }
}
