/*
 * Entry action for showing a banner. It routes the request through the show mediator's debounce
 * with a BannerShowCallback that performs the actual display.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class ShowBannerAction(
    private val adId: String,
    private val container: BannerContainer,
    private val activity: Activity,
    private val listener: AdStateListener.Banner?
) : () -> Unit {

    override fun invoke() {
        // If no component or show courier is obtained, nothing is shown.
        obtainComponent("Unable to show banner ad.")?.showCourier()?.let {
            // The same mediator is handed to the callback so it can reach the show manager when
            // the debounce fires.
            it.show(
                adId = adId,
                callback = BannerShowCallback(
                    showHandler = it,
                    container = container,
                    adId = adId,
                    activity = activity,
                    listener = listener
                )
            )
        }
    }
}
