/*
 * Fetches a pre-roll ad when invoked by passing the ad id to the mediator's show courier, with a
 * PreRollFillCallback bound to that courier and listener. If the component or the courier is null,
 * nothing happens.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.di.CommonMediatorComponent

internal class PreRollRequestTask(
    private val adId: String,
    private val listener: PreRollAdListener
) : () -> Unit {

    override fun invoke() {
        val mediatorComponent: CommonMediatorComponent =
            MediatorComponentHolder.obtainComponent("Unable to get pre-roll ad vast url.") ?: return

        val adCourier = mediatorComponent.showCourier() ?: return

        adCourier.show(adId, callback = PreRollFillCallback(
            manager = adCourier,
            adId = adId,
            listener = listener
        ))
    }

}
