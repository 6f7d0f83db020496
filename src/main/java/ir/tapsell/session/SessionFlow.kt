/*
 * Holds shared session state: a stored list of visited activities and relays that publish
 * foreground changes, session starts and session stops. addActivity appends an entry stamped with
 * the current time.
 */
package ir.tapsell.session

import ir.tapsell.internal.PersistedList
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.utils.common.now
import ir.tapsell.utils.common.rx.BehaviorRelay

internal class SessionFlow(
    val appLifecycleNotifier: AppLifecycleNotifier,
    val sessionIdProvider: SessionIdProvider,
    val taskScheduler: TaskScheduler,
    val tapsellConfig: TapsellConfig,
    tapsellStorage: TapsellStorage
) {
    /**
     * Backed by storage under the key user_session_flow; resume handling reads and updates its
     * last element.
     */
    val activities: PersistedList<SessionActivity> =
        tapsellStorage.createStoredList(
            "user_session_flow",
            SessionActivity::class.java
        )
    val foregroundRelay = BehaviorRelay<Boolean>()
    val sessionStartRelay = BehaviorRelay<SessionStart>()
    val sessionStopRelay = BehaviorRelay<SessionStop>()

    fun addActivity(name: String) {
        // Both time fields take the current time and the last field starts at zero.
        val activity = SessionActivity(name, now(), now(), 0L)
        activities += activity
        Tlog.trace(
            "Session",
            "Added a new activity to session",
            "Session" to activities
        )
    }
}
