package ir.tapsell.session.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.session.SessionFlow
import ir.tapsell.session.SessionStop
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.session.lifecycle.AppState
import ir.tapsell.utils.common.seconds

/**
 * Scheduled when an activity pauses: if no activity has resumed since, the session ends and the
 * next resume starts a new one.
 */
internal class SessionEndDetectorTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("SessionEndDetector", context, workerParameters) {

    /**
     * Set by session.inject(this) in perform. Accessing it before that throws.
     */
    lateinit var sessionFlow: SessionFlow
    lateinit var appState: AppState

    override fun perform(taskResult: TaskResult) {
        val session = TapsellInternals.getComponent(SessionComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Session instance in session end detector task")
        session.inject(this)
        // The session ends only if nothing has resumed since the pause and it has activities. A
        // repeat run after clearing does nothing.
        if (!appState.isInForeground && sessionFlow.activities.isNotEmpty()) {
            val ids = sessionFlow.sessionIdProvider
            // Marking the session as new before the stop event is sent makes the next resume start
            // a fresh one.
            ids.isNewSession = true
            sessionFlow.activities.clear()
            sessionFlow.sessionStopRelay.accept(SessionStop(ids.sessionId, ids.sessionNum))
        }
        taskResult.success()
    }

    object Options : OneTimeTaskOptions() {
        override fun taskId() = "tapsell_session_end_detector"
        override fun task() = SessionEndDetectorTask::class
        /**
         * REPLACE cancels a pending check on each new pause, so the end is measured from the last
         * pause.
         */
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
        override fun networkType() = NetworkType.NOT_REQUIRED
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay() = 30L.seconds()
        /**
         * A single attempt, because perform never asks for a retry.
         */
        override fun maxAttemptsCount() = 1
    }
}
