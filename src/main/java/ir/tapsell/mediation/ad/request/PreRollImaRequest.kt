/*
 * Requests one IMA pre-roll ad when invoked. The zone, the parent view, the optional secondary
 * parent, the media layout and the ad tag URL go into the request, and activity, params and
 * listener go to the mediator's request handler unchanged.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.AdRequestDebouncer

internal class PreRollImaRequest(
    private val mediator: AdRequestDebouncer,
    private val zoneId: String,
    private val parentView: ViewGroup,
    private val secondaryParentView: ViewGroup?,
    private val mediaLayout: FrameLayout,
    private val adTagUrl: String,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
) : (Boolean) -> Unit {
    override fun invoke(throttled: Boolean) {
        mediator.requestHandler.requestAd(AdRequest.PreRoll.Ima(zoneId, parentView, secondaryParentView, mediaLayout, adTagUrl), activity, params, listener, 1)
    }
}
