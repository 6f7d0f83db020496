/*
 * Sends a pre-roll IMA ad request for a zone through the mediator's request courier. It packs the
 * containers, video player, video path, activity, params and listener into a PreRollImaRequest. If
 * the component or courier can't be obtained, it returns without requesting, so the listener is
 * not called from here.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.PreRollImaRequest
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class PreRollRequestAction2(
    private val zoneId: String,
    private val activity: Activity?,
    private val container: ViewGroup,
    private val secondContainer: ViewGroup?,
    private val videoPlayer: FrameLayout,
    private val videoPath: String,
    private val requestParams: Map<String, String>?,
    private val listener: RequestResultListener
): () -> Unit {
    override fun invoke() {
        val mediatorComponent = MediatorComponentHolder2.obtainComponent("Unable to request for pre-roll ad.")
            ?: return
        val courier = mediatorComponent.requestCourier() ?: return
        courier.request(
            zoneId,
            PreRollImaRequest(
                courier,
                zoneId,
                container,
                secondContainer,
                videoPlayer,
                videoPath,
                activity,
                requestParams,
                listener
            )
        )
    }
}
