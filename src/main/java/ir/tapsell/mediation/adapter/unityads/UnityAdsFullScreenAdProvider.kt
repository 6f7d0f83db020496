package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Loads and shows one full-screen ad type of Unity Ads, whose ads are loaded and shown by
 * placement. The SDK is called on the UI thread and its events are handed on from the CPU
 * executor; a loaded placement is kept under its mediation request id until it is shown.
 */
internal class UnityAdsFullScreenAdProvider(private val adType: AdType) {
    /**
     * Maps each mediation request id to the placement id that Unity Ads reported as loaded.
     */
    private val placements = mutableMapOf<String, String>()

    fun requestForAd(mediationRequestId: String, zoneId: String, listener: AdNetworkRequestListener) = uiExecutor {
        // zoneId is loaded as the placement. The id Unity Ads reports back is the one stored and
        // later shown.
        UnityAds.load(zoneId, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String) = cpuExecutor {
                placements[mediationRequestId] = placementId
                listener.onSuccess(mediationRequestId, emptyList())
            }

            // The failure message reads "<error name>: <message>", so the error kind survives even
            // when the message is empty.
            override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) =
                cpuExecutor { listener.onFailure(mediationRequestId, "${error.name}: $message", emptyList()) }
        })
    }

    /**
     * A rewarded ad watched to its end rewards the user and closes COMPLETED, else SKIPPED.
     */
    fun showAd(activity: Activity, id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // The entry is taken out before showing, so each load is shown at most once. A second show
        // of the id throws on the caller's thread.
        val placement = placements.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, adType, id)
        uiExecutor {
            UnityAds.show(activity, placement, object : IUnityAdsShowListener {
                override fun onUnityAdsShowStart(placementId: String) = cpuExecutor { listener.onAdImpression() }

                override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) =
                    cpuExecutor {
                        // Interstitials close UNKNOWN whatever state Unity Ads reports. For
                        // rewarded ads, onRewarded is called before the close, and only when the
                        // listener is a Rewarded one.
                        if (adType != AdType.REWARDED) listener.onAdClosed(AdShowCompletionState.UNKNOWN)
                        else if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                            (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
                            listener.onAdClosed(AdShowCompletionState.COMPLETED)
                        } else listener.onAdClosed(AdShowCompletionState.SKIPPED)
                    }
            })
        }
    }
}
