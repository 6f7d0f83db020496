/*
 * Requests several native ads at once when invoked, capping the count at a configured maximum
 * before handing it to the mediator's request handler.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.AdRequestDebouncer

internal class LimitedNativeRequest(
    private val mediator: AdRequestDebouncer,
    private val zoneId: String,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener,
    private val adCount: Int
) : (Boolean) -> Unit {

    companion object{
        private const val defaultMaxJointRequestLimit = 5
    }

    override fun invoke(throttled: Boolean) {
        // Read on each invocation, with 5 as the default.
        val maxLimit = mediator.tapsellConfig.getInteger("maxAllowedJointNativeRequests", defaultMaxJointRequestLimit)
        var requestAdCount = adCount
        // Only the upper bound is enforced: adCount 8 with limit 5 logs an error and requests 5.
        if(requestAdCount > maxLimit){
            Log.e("Tapsell", "Requested number of ads exceeds the maximum of $maxLimit. The maximum will be used.")
            requestAdCount = maxLimit
        }
        mediator.requestHandler.requestAd(AdRequest.Native(zoneId), activity, params, listener, requestAdCount)
    }
}
