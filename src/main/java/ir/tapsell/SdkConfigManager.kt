/*
 * Holds the collaborators that config-fetch code reaches through it, such as the scheduler,
 * courier, config, lifecycle and user-ID updater. It keeps the periodic config-fetch task in step
 * with the config's update flag and interval.
 */
package ir.tapsell

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.tasks.ConfigFetchTask

class SdkConfigManager(
    val taskScheduler: TaskScheduler,
    val networkCourier: NetworkCourier,
    val tapsellConfig: TapsellConfig,
    val coreLifecycle: CoreLifecycle,
    val userIdProvider: UserIdUpdater,
) {
    fun scheduleConfigCaptureTaskIfEnabled() {
        // The interval defaults to one day. When updates are disabled, the periodic task is
        // cancelled by its name, so a task scheduled while they were enabled stops.
        if (tapsellConfig.getConfigUpdateEnabled()) {
            val forcibleTask =
                ConfigFetchTask.PeriodicConfigFetchOptions(
                    tapsellConfig.getConfigUpdateInterval(),
                )
            taskScheduler.schedulePeriodicTask(forcibleTask)
        } else {
            taskScheduler.cancelTask("tapsell_config_fetch_task")
        }
    }
}
