/*
 * Base class for rewarded ad network adapters. The generic request entry point forwards only
 * rewarded requests to the typed overload. Subclasses show a loaded ad and report the reward
 * through the Rewarded listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedAdapter : Adapter() {
    final override val type: AdType = AdType.REWARDED

    abstract fun requestNewAd(request: AdapterRequest.Rewarded,
                              activity: Activity?,
                              listener: AdNetworkRequestListener)

    abstract fun showAd(adId: String,
                        options: AdOptions.Rewarded?,
                        activity: Activity,
                        listener: AdapterAdStateListener.Rewarded)

    /**
     * Requests of any other type are not forwarded and end in a TapsellException naming the
     * REWARDED type.
     */
    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        (request as? AdapterRequest.Rewarded)?.let {
            requestNewAd(it, activity, listener)
        } ?: throwInvalidAdapterError()
    }
}
