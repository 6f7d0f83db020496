/*
 * Runs when fetching the SDK config throws. It logs the error and tells the core lifecycle the
 * fetch result is complete, even though it failed. It then asks the task result to retry.
 */
package ir.tapsell

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class ConfigFetchFailureHandler(
    private val configManager: SdkConfigManager,
    private val result: TaskResult,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Tlog.error("Config", "Failure trying to get SDK config. Scheduling a retry.", throwable)
        configManager.coreLifecycle.configFetchResultCompleted()
        result.retry()
    }
}
