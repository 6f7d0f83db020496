/*
 * Requests exactly one native ad for the zone through the mediator's request handler when invoked,
 * passing activity and params on as given.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.AdRequestDebouncer

internal class NativeRequest(
    private val mediator: AdRequestDebouncer,
    private val zoneId: String,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
) : (Boolean) -> Unit {
    override fun invoke(throttled: Boolean) {
        mediator.requestHandler.requestAd(AdRequest.Native(zoneId), activity, params, listener, 1)
    }
}
