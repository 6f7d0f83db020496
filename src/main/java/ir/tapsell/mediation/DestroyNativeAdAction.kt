/*
 * When invoked, destroys the native ad with this id. It looks up the ad's fill info in the show
 * handler, has the matching NativeAdapter destroy the ad, and then drops the fill info.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class DestroyNativeAdAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        obtainComponent("Unable to destroy native ad.")
            ?.showCourier()
            ?.showHandler
            ?.run {
                val fillInfo = findFillInfo(adId)
                // If there is no fill info, or the adapter is not a NativeAdapter, nothing is
                // destroyed and any fill info is kept.
                if (fillInfo != null) {
                    val nativeAdapter = getAdapter(fillInfo.adNetwork, fillInfo.type) as? NativeAdapter
                    if (nativeAdapter != null) {
                        nativeAdapter.destroyAd(fillInfo.requestId)
                        removeFillInfo(fillInfo.requestId)
                    }
                }
            }
    }
}
