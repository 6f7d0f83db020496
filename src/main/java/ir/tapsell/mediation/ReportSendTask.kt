/*
 * Groups reports by type in first-seen order, logs the count for each type, then runs the
 * callback.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.report.Report

internal class ReportSendTask(
        private val reports: List<Report>,
        private val callback: () -> Unit
): () -> Unit {

    override fun invoke() {

        val groupsList: LinkedHashMap<ReportType, MutableList<Report>> = LinkedHashMap()

        // Example: types A, B, A give {A=2, B=1}. The first report of a type creates its list, and
        // later reports append to it.
        reports.forEach { report ->
            groupsList[report.type]?.add(report) ?: groupsList.put(report.type, mutableListOf(report))
        }

        Tlog.debug("Mediator", "Report", "Reports were successfully sent.",
                "Count" to groupsList.mapValues { it.value.size })

        // The callback runs after logging.
        callback()

    }

}
