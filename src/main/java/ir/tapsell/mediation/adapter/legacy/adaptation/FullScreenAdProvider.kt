/*
 * Bridges the legacy Tapsell SDK's full-screen ad request and show calls to mediation listeners.
 * Both SDK calls are started on the UI executor, and every SDK callback is moved onto the CPU
 * executor, mostly wrapped in an action object that receives the mediation listener and, where
 * needed, this provider. A show resolves its id through adInfos to a zone and SDK ad id, so an
 * entry for that id must exist before showAd is called. The AdType given at construction only
 * changes how a close is reported.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.TapsellAdShowListener
import ir.tapsell.sdk.TapsellShowOptions

internal class FullScreenAdProvider(val adType: AdType) {
    /**
     * Id to zone and SDK ad id lookup used by showAd; this class only reads it, so entries must be
     * added from elsewhere before a show.
     */
    val adInfos = mutableMapOf<String, FullScreenAdInfo>()

    fun requestForAd(context: Context, mediationRequestId: String, zoneId: String, listener: AdNetworkRequestListener) {
        uiExecutor {
            Tapsell.requestAd(context, zoneId, TapsellAdRequestOptions(), object : TapsellAdRequestListener() {
                override fun onAdAvailable(adId: String?) {
                    // adId may be null and is forwarded as is, with the zone and this provider,
                    // for the action to handle.
                    cpuExecutor(AdAvailableAction(adId, this@FullScreenAdProvider, listener, mediationRequestId, zoneId))
                }

                override fun onError(message: String?) {
                    cpuExecutor(AdErrorAction(this@FullScreenAdProvider, listener, mediationRequestId, message))
                }
            })
        }
    }

    fun showAd(activity: Activity, id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // The lookup runs on the caller's thread before any UI work is scheduled, so an unknown id
        // throws synchronously to the caller.
        val adInfo = adInfos[id] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, adType, id)
        uiExecutor {
            Tapsell.showAd(activity, adInfo.zoneId, adInfo.adId, TapsellShowOptions(), object : TapsellAdShowListener() {
                override fun onAdClicked() {
                    cpuExecutor(AdClickedAction(listener))
                }

                override fun onClosed() {
                    cpuExecutor {
                        // Only interstitials report a close here, always with completion state
                        // UNKNOWN; for any other ad type this callback does nothing.
                        if (adType == AdType.INTERSTITIAL)
                            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
                    }
                }

                override fun onError(message: String) {
                    cpuExecutor(AdShowErrorAction(listener, message))
                }

                override fun onOpened() {
                    cpuExecutor(AdOpenedAction(listener))
                }

                override fun onRewarded(completed: Boolean) {
                    // This provider is passed along with the completion flag, unlike the other
                    // show actions.
                    cpuExecutor(AdRewardedAction(listener, completed, this@FullScreenAdProvider))
                }
            })
        }
    }

    data class FullScreenAdInfo(val zoneId: String, val adId: String)
}
