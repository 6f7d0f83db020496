/*
 * Shows a rewarded ad by id through the mediator courier. The courier runs a block that claims the
 * ad's fill and starts the matching rewarded adapter with a reporting listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener.RewardedAdapterListener

internal class RewardedAdShowTask(
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Rewarded?
) : () -> Unit {
    override fun invoke() {
        MediatorComponentHolder2.obtainComponent("Unable to show rewarded ad.")
            ?.showCourier()?.run {
                show(adId) {
                    // When no fill is claimed or the adapter is not rewarded, nothing is shown;
                    // options of another kind are passed as null.
                    showHandler.claimFillInfo(adId, listener)?.let { info ->
                        (showHandler.getAdapter(info.adNetwork, info.type) as? RewardedAdapter)
                            ?.showAd(
                                info.requestId,
                                info.options as? AdOptions.Rewarded,
                                activity,
                                RewardedAdapterListener(info, listener, showHandler.reportManager)
                            )
                    }
                }
            }
    }
}
