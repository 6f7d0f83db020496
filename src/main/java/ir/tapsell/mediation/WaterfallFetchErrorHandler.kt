/*
 * Logs a failed default-waterfall fetch and marks the task result for retry rather than success.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class WaterfallFetchErrorHandler(private val result: TaskResult): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Tlog.error("Mediator", "Waterfall", "Error trying to fetch default waterfalls", e)
        result.retry()
    }
}
