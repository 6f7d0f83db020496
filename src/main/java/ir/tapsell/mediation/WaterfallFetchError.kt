/*
 * Handles a failed waterfall fetch for a zone by logging the error and the zone id.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class WaterfallFetchError(
    private val zoneId: String,
    private val taskResult: TaskResult
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Tlog.error(
            "Mediator",
            "Waterfall",
            "Error trying to fetch zoneId waterfall",
            throwable,
            "zoneId" to zoneId
        )
        // Asks the task to retry instead of failing outright.
        taskResult.retry()
    }
}
