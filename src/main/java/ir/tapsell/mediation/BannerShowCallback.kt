/*
 * Runs when a debounced banner show fires. It clears the container, claims the fill stored for the
 * ad id and hands it to the matching adapter. That adapter draws the banner and reports through a
 * banner adapter listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener

internal class BannerShowCallback(
    private val showHandler: AdShowMediator,
    private val container: BannerContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Banner?
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // The container must be empty before an adapter draws into it, so any existing children
        // are removed on the UI executor.
        if (container.childCount > 0) {
            Log.w(
                "Tapsell",
                "Provided ad container cannot contain any child views. The views will be removed."
            )
            uiExecutor(ClearViewsAction(container))
        }
        // Claiming returns null when no fill is available for this id, and then nothing is shown.
        val info = showHandler.showHandler.claimFillInfo(adId, listener)
        if (info != null) {
            // If the adapter is not a BannerAdapter, nothing is shown. If the options are not
            // banner options, null options are passed.
            val adapter = showHandler.showHandler.getAdapter(info.adNetwork, info.type)
            (adapter as? BannerAdapter)?.showAd(
                info.requestId,
                container,
                info.options as? AdOptions.Banner,
                activity,
                BaseAdapterListener.BannerAdapterListener(
                    info,
                    listener,
                    showHandler.showHandler.reportManager
                )
            )
        }
    }
}
