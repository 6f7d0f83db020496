/*
 * Shows legacy native video ads by adding the video ad to the dummy layout, then watches activity
 * pause and resume events to log pause and play for the showing activity. pausedIds records ads
 * whose wrapper was already paused when an activity paused, so the next resume does not log play
 * for them. destroyNativeAd clears that record and, on the UI thread, unsubscribes the observers
 * stored per id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.NativeAdViewIds
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.utils.common.rx.Observer
import ir.tapsell.utils.common.rx.justDo

internal class NativeVideoAdapter(
    private val appLifecycleNotifier: AppLifecycleNotifier,
) : NativeAdapterBase<TapsellNativeVideoAd>() {

    /**
     * Ids whose wrapper reported isPaused at the most recent activity pause.
     */
    private val pausedIds = HashSet<String>()
    /**
     * Each shown ad's pause and resume observers, released when the ad is destroyed.
     */
    private val lifecycleObservers = HashMap<String, Pair<Observer<String>, Observer<String>>>()

    override fun showInContainer(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<TapsellNativeVideoAd>,
        dummyContainer: ViewGroup,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit
    ) {
        // The ad is added before onShown, since binding looks up its views by NativeAdViewIds.
        adInfo.info.addToParentView(dummyContainer)
        onShown()
        val onPaused = appLifecycleNotifier.onActivityPaused().justDo { activityName ->
            if (adInfo.info.adWrapper.isPaused) pausedIds.add(id)
            else {
                pausedIds.remove(id)
                // Activities are matched by simple class name, so pause events from other
                // activities only update pausedIds.
                if (activity.javaClass.simpleName == activityName)
                    PauseVideoLogAction.invoke()
            }
        }
        val onResumed = appLifecycleNotifier.onActivityResumed().justDo { activityName ->
            if (adInfo.info.adWrapper.isVideoStarted && !pausedIds.contains(id))
                if (activity.javaClass.simpleName == activityName)
                    PlayVideoLogAction.invoke()
        }
        lifecycleObservers[id] = onPaused to onResumed
    }

    override fun destroyNativeAd(id: String) {
        super.destroyNativeAd(id)
        pausedIds.remove(id)
        // The observers are added on the UI thread, so they are released there, after any pending
        // show; the activity and the ad they hold go with them.
        uiExecutor {
            lifecycleObservers.remove(id)?.also { (onPaused, onResumed) ->
                appLifecycleNotifier.onActivityPaused().unsubscribe(onPaused)
                appLifecycleNotifier.onActivityResumed().unsubscribe(onResumed)
            }
        }
    }

    override fun attachMedia(dummyContainer: ViewGroup, nativeAd: NativeAdView) {
        // The dummy video frame is moved into mediaView and clicks are forwarded to it; a missing
        // or parentless dummy frame hides mediaView instead.
        nativeAd.mediaView?.also { mediaView: FrameLayout ->
            dummyContainer.findViewById<FrameLayout>(NativeAdViewIds.videoId)?.also { dummyVideo ->
                if (detachFromParent(dummyVideo) != null) {
                    mediaView.addView(dummyVideo)
                    mediaView.setOnClickListener { dummyVideo.callOnClick() }
                } else {
                    mediaView.visibility = View.INVISIBLE
                }
            } ?: run {
                mediaView.visibility = View.INVISIBLE
            }
        }
    }
}
