package ir.tapsell.session.lifecycle

import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.Relay

/**
 * Emits the simple name of each activity the app resumes or pauses.
 */
class AppLifecycleNotifier {
    private val resumed = PublishRelay<String>()
    private val paused = PublishRelay<String>()

    fun onActivityResumed(): Relay<String> = resumed

    fun onActivityPaused(): Relay<String> = paused

    /**
     * Internal, so only this module emits events. Others can only subscribe.
     */
    internal fun activityResumed(name: String) = resumed.accept(name)

    internal fun activityPaused(name: String) = paused.accept(name)
}
