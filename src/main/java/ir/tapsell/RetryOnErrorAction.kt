/*
 * Error callback that ignores the throwable and asks the task result to retry the task.
 */
package ir.tapsell

import ir.tapsell.internal.task.TaskResult

internal class RetryOnErrorAction(private val taskResult: TaskResult) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        taskResult.retry()
    }
}
