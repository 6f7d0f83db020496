/*
 * Shows a filled pre-roll ad by its id through the show courier. It claims the ad's fill info,
 * looks up a PreRollAdapter for its network and type, and calls the adapter's showAd. Unlike the
 * interstitial path, no activity is passed.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter

internal class PreRollShowTask(
        private val adId: String,
        private val listener: AdStateListener.PreRoll?
) : () -> Unit {

    override fun invoke() {
        val component = obtainComponent("Unable to show pre-roll ad.")

        val courier = component?.showCourier() ?: return
        courier.show(adId) {
            val showHandler = courier.showHandler
            // An unclaimable id ends the block without showing.
            val adFillInfo = showHandler.claimFillInfo(adId, listener) ?: return@show
            val adapter = showHandler.getAdapter(adFillInfo.adNetwork, adFillInfo.type) as? PreRollAdapter
                    ?: return@show

            // Options that are not AdOptions.PreRoll are passed as null.
            adapter.showAd(adFillInfo.requestId, adFillInfo.options as? AdOptions.PreRoll,
                    BaseAdapterListener.PreRollAdapterListener(adFillInfo, listener, showHandler.reportManager))
        }
    }

}
