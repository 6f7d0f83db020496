/*
 * Schedules the report-posting task with ReportPosterTask's options each time it is invoked; the
 * started flag is ignored.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportCache
import ir.tapsell.mediation.tasks.ReportPosterTask

internal class ReportPosterStartTrigger(
    private val reportManager: ReportCache
) : (Boolean) -> Unit {
    override fun invoke(started: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterTask.ReportPosterTaskOptions)
    }
}
