/*
 * Turns the sentry report config into either a periodic SentryReportTask or its cancellation.
 * Config is read afresh on each scheduleReport call, so calling it again after config changes
 * applies the new choice.
 */
package ir.tapsell.sentry

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.sentry.tasks.SentryReportTask
import ir.tapsell.utils.common.days

/**
 * Schedules or cancels the periodic sentry report task depending on config.
 * @param storage holds the persisted report count.
 */
internal class SentryReporter(
    private val config: TapsellConfig,
    private val taskScheduler: TaskScheduler,
    private val eventPoster: EventPoster,
    private val reportDataCollector: ReportDataCollector,
    storage: TapsellStorage
) {
    /**
     * Persisted in storage under "sentry-report-count" with default 0, so each read and write goes
     * through storage and the value survives restarts.
     */
    private var reportCount: Int by storage.storedInt(key = "sentry-report-count", default = 0)

    fun scheduleReport() {
        val isReportingEnabled = config.getBoolean("sentryReportEnabled", false)
        if (isReportingEnabled) {
            // The interval defaults to seven days when config has no value.
            val interval = config.getTime("sentryReportInterval", 7L.days())
            taskScheduler.schedulePeriodicTask(
                taskDescriptor = SentryReportTask.ReportTask(
                    intervalMillis = interval
                )
            )
        } else {
            // Cancellation is by this fixed name, so it only stops the task if ReportTask
            // schedules under the same name.
            taskScheduler.cancelTask("tapsell_sentry_report")
        }
    }
}
