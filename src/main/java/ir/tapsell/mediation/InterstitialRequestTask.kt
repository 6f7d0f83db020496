/*
 * Requests an interstitial ad for one zone when invoked. It obtains the mediator component and its
 * request courier, and passes that courier an InterstitialRequestLambda with the activity, params
 * and listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.InterstitialRequestLambda
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.di.CommonMediatorComponent

internal class InterstitialRequestTask(
    private val zoneId: String,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {


    override fun invoke() {
        // Either lookup returning null ends the task silently, and the listener hears nothing.
        val mediatorComponent: CommonMediatorComponent =
            MediatorComponentHolder.obtainComponent("Unable to request for interstitial ad.") ?: return
        val lambdaBasedAdRequester = mediatorComponent.requestCourier() ?: return
        // The interstitial lambda keeps the courier for later callbacks.
        lambdaBasedAdRequester.request(
            zoneId = zoneId,
            lambda = InterstitialRequestLambda(
                loader = lambdaBasedAdRequester,
                zoneId = zoneId,
                activity = activity,
                params = params,
                listener = listener
            )
        )
    }

}
