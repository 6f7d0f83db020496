/*
 * Maps the outcome of sending reports onto the running task. Success completes it, while failure
 * logs and asks for a retry.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class ReportSendCallback(
    private val result: TaskResult,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            result.success()
        } else {
            Tlog.debug(
                "Mediator",
                "Report",
                "Scheduling a retry for sending reports due to failure."
            )
            result.retry()
        }
    }
}
