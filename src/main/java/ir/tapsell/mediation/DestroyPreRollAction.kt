package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter

/**
 * Destroys a pre-roll ad; does nothing if the component, the fill info for this ad id, or a
 * pre-roll adapter is missing.
 */
internal class DestroyPreRollAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        obtainComponent("Unable to destroy pre-roll ad.")?.showCourier()?.showHandler?.run {
            val fillInfo = findFillInfo(adId) ?: return
            (getAdapter(fillInfo.adNetwork, fillInfo.type) as? PreRollAdapter)?.let { adapter ->
                adapter.destroyAd(fillInfo.requestId)
                // The fill info is removed only after a pre-roll adapter destroyed the ad;
                // otherwise it stays.
                removeFillInfo(fillInfo.requestId)
            }
        }
    }
}
