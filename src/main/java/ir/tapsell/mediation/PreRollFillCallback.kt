package ir.tapsell.mediation

import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter

internal class PreRollFillCallback(
    private val manager: AdShowMediator,
    private val adId: String,
    private val listener: PreRollAdListener
): (Boolean) -> Unit {
    override fun invoke(isFilled: Boolean) {
        val adShowManager = manager.showHandler
        // Stops if no fill info can be claimed for this ad id and listener; the isFilled flag is
        // not read.
        val fillInfo = adShowManager.claimFillInfo(adId, listener) ?: return
        // A non-PreRoll adapter casts to null, so no VAST request is made; options that are not
        // PreRoll are passed as null.
        val adapter = adShowManager.getAdapter(fillInfo.adNetwork, fillInfo.type) as? PreRollAdapter
        adapter?.getVastUrl(
            fillInfo.requestId,
            fillInfo.options as? AdOptions.PreRoll,
            PreRollAdListenerWrapper(fillInfo, listener, adShowManager.reportManager)
        )
    }
}
