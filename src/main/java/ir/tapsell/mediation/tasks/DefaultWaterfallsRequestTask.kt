/*
 * Runs as a background task that asks the mediator's network courier for the default waterfalls.
 * perform resolves the waterfall provider and logs a trace line. It then passes the task result to
 * DefaultWaterfallCallback and WaterfallFetchErrorHandler, so perform itself never marks the
 * result. The nested options object configures the one-time work: it needs a connected network,
 * retries with exponential backoff starting at 30 seconds, and keeps a pending run rather than
 * replacing it.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.DefaultWaterfallCallback
import ir.tapsell.mediation.WaterfallFetchErrorHandler
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.seconds

internal class DefaultWaterfallsRequestTask(
        context: Context,
        workerParameters: WorkerParameters
) : TapsellTask("DefaultWaterfallsRequest", context, workerParameters) {
    override fun perform(result: TaskResult) {
        // If the mediator component is unavailable, this throws TapsellException before any
        // logging or network call happens.
        val mediatorInstance =
                TapsellInternals.getComponent(MediatorComponent::class.java)?.waterfallProvider()
                        ?: throw TapsellException(
                                "Error trying to retrieve Mediator instance in default waterfalls request task"
                        )
        Tlog.trace(
                "Mediator",
                "Waterfall",
                "Requesting for default waterfall"
        )
        mediatorInstance.networkCourier.let {
            it.requestDefaultWaterfalls(
                    DefaultWaterfallCallback(mediatorInstance, result),
                    WaterfallFetchErrorHandler(result)
            )
        }
    }

    object DefaultWaterfallsRequestTaskOptions : OneTimeTaskOptions() {
        override fun task() = DefaultWaterfallsRequestTask::class

        override fun taskId() = "tapsell_default_waterfall_request_task"

        override fun maxAttemptsCount() = 5

        override fun networkType() = NetworkType.CONNECTED

        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

        override fun backoffDelay() = 30.seconds

        /**
         * KEEP ignores a new enqueue while work with the same unique name is still pending.
         */
        override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP
    }
}
