/*
 * Shows a native ad into an already built NativeAdView by sending its id to the show handler
 * through the show courier.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class NativeViewShowTask(
        private val adId: String,
        private val view: NativeAdView,
        private val activity: Activity,
        private val listener: AdStateListener.Native?
) : () -> Unit {

    override fun invoke() {
        val component = obtainComponent("Unable to show native ad.")

        val courier = component?.showCourier() ?: return
        courier.show(adId) {
            // Unlike NativeShowTask, no template is inflated here, because the view already
            // exists.
            courier.showHandler.showAd(adId, view, activity, listener)
        }
    }

}
