/*
 * Function object that, given a native ad view, asks the show manager to display the stored ad id
 * in that view for the captured activity and listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class NativeAdClickHandler(
    private val handler: AdShowManager,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Native?
) : (NativeAdView) -> Unit {
    override fun invoke(view: NativeAdView) {
        handler.showAd(adId, view, activity, listener)
    }
}
