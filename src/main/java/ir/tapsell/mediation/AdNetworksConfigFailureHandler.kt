package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

/**
 * Logs a failed fetch of the enabled ad networks and has the task retried.
 */
internal class AdNetworksConfigFailureHandler(
    private val mediator: Mediator,
    private val result: TaskResult
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Tlog.error("Mediator", "Error trying to fetch the adNetworks config", e,
            "StoredAdNetworks" to mediator.storedAdNetworks.map { it.name })
        // Retries rather than fails, so the fetch runs again under the task's backoff.
        result.retry()
    }
}
