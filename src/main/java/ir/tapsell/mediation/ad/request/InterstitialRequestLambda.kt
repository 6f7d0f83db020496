/*
 * Wraps an interstitial load as a (Boolean) -> Unit callback. Each invoke ignores its Boolean and
 * hands a new AdRequest.Interstitial, with the stored activity, params and listener, to the
 * debouncer's request handler.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.AdRequestDebouncer

internal class InterstitialRequestLambda(
    private val loader: AdRequestDebouncer,
    private val zoneId: String,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        loader.requestHandler.requestAd(
            AdRequest.Interstitial(zoneId = zoneId),
            activity,
            params,
            listener,
            1,
        )
    }
}
