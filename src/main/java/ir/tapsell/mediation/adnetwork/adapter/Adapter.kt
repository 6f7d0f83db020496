package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

/**
 * Each subclass fixes its ad type and narrows the generic request to its own request class.
 */
sealed class Adapter {
    abstract val type: AdType

    @Throws(TapsellException::class)
    @Suppress("MemberVisibilityCanBePrivate")
    fun throwInvalidAdapterError() {
        // Reached when a request of the wrong subtype is routed to this adapter.
        throw TapsellException("Invalid request type was received in ad network adapter with $type type")
    }

    /**
     * Requests a new ad from the ad network provider SDK.
     *
     * @throws TapsellException If this adapter does not support the type of the given request.
     *
     * @param request The request instance which has the information needed to request a new ad.
     * @param activity The parent activity to use where needed.
     * @param listener The listener which must be called with the load status.
     */
    @Throws(TapsellException::class)
    abstract fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )
}
