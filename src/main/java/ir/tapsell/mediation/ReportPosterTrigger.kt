/*
 * Schedules the report-posting task through the report cache's scheduler on every call, whatever
 * boolean is passed.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportCache
import ir.tapsell.mediation.tasks.ReportPosterTask

internal class ReportPosterTrigger(private val reportManager: ReportCache): (Boolean) -> Unit {
    override fun invoke(hasAtLeastOne: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterTask.ReportPosterTaskOptions)
    }
}
