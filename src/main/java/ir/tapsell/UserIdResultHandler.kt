/*
 * Consumes a fetched user id: it stores the id, signals lifecycle availability, then marks the
 * task result successful.
 */
package ir.tapsell

import ir.tapsell.internal.task.TaskResult

internal class UserIdResultHandler(private val owner: UserIdUpdater, private val result: TaskResult) :
    (String) -> Unit {
    override fun invoke(userId: String) {
        userId?.let {
            owner.userInfoHolder.updateUserId(it)
        }
        owner.coreLifecycle.userIdAvailable()
        result.success()
    }
}
