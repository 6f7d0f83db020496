/*
 * Base class for pre-roll video adapters, whose typed request methods take no activity. The
 * generic entry point sends Default and Ima requests to separate typed overloads and rejects
 * anything else. Subclasses also deliver a VAST URL through a pre-roll listener, show an ad and
 * release it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

public abstract class PreRollAdapter : Adapter() {
    final override val type: AdType = AdType.PRE_ROLL

    abstract fun requestNewAd(request: AdapterRequest.PreRoll.Default,
                              listener: AdNetworkRequestListener)

    abstract fun requestNewAd(request: AdapterRequest.PreRoll.Ima,
                              listener: AdNetworkRequestListener)

    abstract fun getVastUrl(adId: String, options: AdOptions.PreRoll?,
                            listener: AdapterPreRollAdListener)

    abstract fun showAd(adId: String, options: AdOptions.PreRoll?,
                        listener: AdapterAdStateListener.PreRoll)

    abstract fun destroyAd(adId: String)

    /**
     * The activity argument is dropped here because neither typed overload takes one. Any request
     * that is neither Default nor Ima throws a TapsellException naming PRE_ROLL.
     */
    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        if (request is AdapterRequest.PreRoll.Default) {
            requestNewAd(request, listener)
        } else if (request is AdapterRequest.PreRoll.Ima) {
            requestNewAd(request, listener)
        } else throwInvalidAdapterError()
    }
}
