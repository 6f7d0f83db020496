/*
 * Requests a banner ad for one zone when invoked. It obtains the mediator component, takes its
 * request courier, and passes the courier a BannerRequestLambda. That lambda carries the size,
 * activity, params and listener, and the same courier as its loader.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.BannerRequestLambda
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.di.CommonMediatorComponent

internal class BannerRequestTask(
    val zoneId: String,
    private val activity: Activity?,
    private val size: BannerSize,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {

    override fun invoke() {
        // If the component or the courier is null, the task returns and the listener is never
        // called.
        val mediatorComponent: CommonMediatorComponent =
            MediatorComponentHolder.obtainComponent("Unable to request for banner ad.") ?: return
        val requestCourier = mediatorComponent.requestCourier() ?: return
        requestCourier.request(
            zoneId = zoneId,
            lambda = BannerRequestLambda(
                loader = requestCourier,
                zoneId = zoneId,
                bannerSize = size,
                activity = activity,
                params = params,
                listener = listener
            )
        )
    }

}
