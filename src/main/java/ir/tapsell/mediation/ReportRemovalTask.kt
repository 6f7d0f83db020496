/*
 * Removes a batch of reports from the cache, then marks this batch's index as done on the shared
 * tracker.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportCache

internal class ReportRemovalTask(
        private val reportStore: ReportCache,
        private val reports: List<Report>,
        private val tracker: CompletionTracker,
        private val index: Int
) : () -> Unit {

    override fun invoke() {
        reportStore.storedReports.removeAll(reports)
        // Completion is recorded only after removal, so the tracker's callbacks see the cache
        // already updated.
        tracker.completedIds.add(index)
        tracker.notifyIfComplete()
    }

}
