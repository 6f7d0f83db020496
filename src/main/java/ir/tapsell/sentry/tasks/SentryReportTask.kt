package ir.tapsell.sentry.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.hours
import ir.tapsell.utils.common.seconds

/**
 * Posts the periodic report: an info event carrying the modules' report data.
 */
class SentryReportTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("SentryReport", context, workerParameters) {

    /**
     * Throws if the Sentry component is not registered, so the task fails instead of posting.
     */
    override fun perform(taskResult: TaskResult) {
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Sentry instance in report task")
        // A failed post asks for a retry. Per ReportTask, that allows up to 5 attempts, backing
        // off exponentially from 30 seconds.
        sentry.eventPoster()
            .postEvent("Tapsell report", LogLevel.INFO, sentry.reportDataCollector().collect(), null)
            .callBy({ taskResult.success() }, { taskResult.retry() })
    }

    class ReportTask(private val intervalMillis: Time) : PeriodicTaskOptions() {
        override fun taskId() = "tapsell_sentry_report"
        override fun task() = SentryReportTask::class
        /**
         * KEEP leaves an already scheduled report as it is, so rescheduling does not restart its
         * period.
         */
        override fun existingWorkPolicy() = ExistingPeriodicWorkPolicy.KEEP
        override fun networkType() = NetworkType.CONNECTED
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay() = 30L.seconds()
        override fun maxAttemptsCount() = 5
        override fun repeatInterval() = intervalMillis
        /**
         * The report may run anywhere in the last 5 hours of each interval.
         */
        override fun flexibilityTime() = 5L.hours()
    }
}
