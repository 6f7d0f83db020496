package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.ad.AdType

/**
 * The core component IronSource's adapters use, set when its component is built, and the rewarded
 * videos, whose events the listener set at the SDK's start hands on.
 */
internal object IronSourceComponents {
    lateinit var core: CoreComponent
    /**
     * Shared, so the start-time listener and every rewarded adapter work from one queue.
     */
    val rewardedVideos = IronSourceFullScreenAdProvider(AdType.REWARDED)
}
