/*
 * Receives a fetched SDK config map, stores it with the current user id added, marks the
 * scheduling task successful and then tells the core lifecycle that fetching has finished.
 */
package ir.tapsell

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class ConfigFetchCallback(
    private val fetcher: SdkConfigManager,
    private val taskResult: TaskResult
) : (Map<String, Any>) -> Unit {

    override fun invoke(configMap: Map<String, Any>) {
        Tlog.debug("Config", "New SDK config was retrieved successfully.", "Config" to configMap)

        val configHolder = fetcher.tapsellConfig

        // The map is copied first, so adding userId leaves the caller's map unchanged, and an
        // incoming userId key is overwritten.
        configHolder.updateConfig(configMap.toMutableMap().apply {
            put("userId", fetcher.userIdProvider.userInfoHolder.userId.toString())
        })

        taskResult.success()

        fetcher.coreLifecycle.configFetchResultCompleted()
    }
}
