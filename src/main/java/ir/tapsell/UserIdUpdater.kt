/*
 * Keeps the periodic user id fetch in line with config. When updates are enabled it schedules the
 * task with the configured interval; otherwise it cancels the task by name.
 */
package ir.tapsell

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.tasks.UserIdRequestTask.PeriodicUserIdRequestOptions
import ir.tapsell.user.UserInfoHolder

class UserIdUpdater(
    val coreLifecycle: CoreLifecycle,
    val networkCourier: NetworkCourier,
    val userInfoHolder: UserInfoHolder,
    val taskScheduler: TaskScheduler,
    val tapsellConfig: TapsellConfig
) {

    fun scheduleUserIdUpdate() {
        if (tapsellConfig.getUserIdUpdateEnabled()) {
            taskScheduler.schedulePeriodicTask(PeriodicUserIdRequestOptions(tapsellConfig.getUserIdUpdateInterval()))
        } else {
            // Cancelling by name also stops a task scheduled on an earlier call, made while
            // updates were enabled.
            taskScheduler.cancelTask("tapsell_user_id_fetch_task")
        }
    }
}
