/*
 * Shows a filled interstitial ad by its id. It obtains the component and its show courier, and
 * hands the courier a block for that ad id. Inside the block, the ad's fill info is claimed and
 * the matching interstitial adapter is looked up. The adapter then shows the ad in the given
 * activity.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

internal class InterstitialShowTask(
        private val adId: String,
        private val activity: Activity,
        private val listener: AdStateListener.Interstitial?
) : () -> Unit {

    override fun invoke() {
        val component = obtainComponent("Unable to show interstitial ad.")

        // A null component or courier ends the task without showing anything.
        val courier = component?.showCourier() ?: return
        courier.show(adId) {
            val showHandler = courier.showHandler
            // If no fill info can be claimed for this id, the block stops here.
            val adFillInfo = showHandler.claimFillInfo(adId, listener) ?: return@show
            // An adapter that is missing or is not an InterstitialAdapter also stops the block.
            val adapter = showHandler.getAdapter(adFillInfo.adNetwork, adFillInfo.type) as? InterstitialAdapter
                    ?: return@show

            // Options of another type become null through the safe cast.
            adapter.showAd(adFillInfo.requestId, adFillInfo.options as? AdOptions.Interstitial, activity,
                    BaseAdapterListener.InterstitialAdapterListener(adFillInfo, listener, showHandler.reportManager))
        }
    }

}
