/*
 * Schedules a one-time config fetch once the user ID is available, but only if the current user ID
 * differs from the one stored in the config.
 */
package ir.tapsell

import ir.tapsell.tasks.ConfigFetchTask

internal class ConfigFetchOnUserIdChange(
    private val configManager: SdkConfigManager,
) : () -> Unit {
    override fun invoke() {
        with(configManager) {
            // The stored "" default maps to null. With no current ID and none stored, null equals
            // null, so no fetch is scheduled.
            if (userIdProvider.userInfoHolder.userId !=
                userIdProvider.tapsellConfig.getString("userId", "").takeIf { it.isNotEmpty() }
            ) {
                taskScheduler.scheduleTask(ConfigFetchTask.OneTimeConfigFetchOptions)
            }
        }
    }
}
