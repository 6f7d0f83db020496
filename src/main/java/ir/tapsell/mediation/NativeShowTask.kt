/*
 * Shows a native ad by its id inside a caller-supplied container. After obtaining the component
 * and its show courier, it passes a block for the ad id to the courier. The block empties the
 * container when needed and builds a click handler for the ad. The template is then inflated into
 * the container on the UI executor.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class NativeShowTask(
        private val adId: String,
        private val container: NativeAdViewContainer,
        private val activity: Activity,
        private val listener: AdStateListener.Native?
) : () -> Unit {

    override fun invoke() {
        val component = obtainComponent("Unable to show native ad.")

        val courier = component?.showCourier() ?: return
        courier.show(adId) {
            // Existing children trigger a warning and are removed, because the template is
            // inflated into this container.
            if (container.childCount > 0) {
                Log.w("Tapsell", "Provided ad container cannot contain any child views. The views will be removed.")
                // Clearing is queued on the UI executor before the inflation, so the two run in
                // the order they were submitted.
                uiExecutor(ClearViewsAction(container))
            }
            val showHandler = courier.showHandler

            val clickHandler = NativeAdClickHandler(showHandler, adId, activity, listener)

            val layoutInflater = showHandler.nativeLayoutInflater

            // The click handler goes to the inflater, which wires clicks on the inflated template
            // back to the show handler.
            uiExecutor(NativeTemplateInflater(layoutInflater, container, clickHandler))
        }
    }

}
