/*
 * Runs on cpuExecutor when a task starts. It logs the start with a one-based attempt number and
 * builds the success, hash and retry actions, which share the task and its future completer. It
 * then wraps these actions in a TaskResult and calls perform with it.
 */
package ir.tapsell.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import ir.tapsell.internal.log.Tlog

internal class TaskStarter(
    private val task: TapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {

        Tlog.trace(
            "Task",
            "Task ${task.taskName} started",
            "Work Id" to task.id.toString(),
            "Unique Name" to task.inputData.getString(TapsellTask.DATA_TASK_NAME),
            "Attempt" to (task.runAttemptCount + 1)
        )

        val successAction = SuccessAction(task, completer)
        // The same HashCombiner is given both to the retry action and to the TaskResult.
        val hashCombiner = HashCombiner(task, completer)
        val retryOrMaxAttemptsReached = RetryOrMaxAttemptsAction(task, hashCombiner, completer)
        val taskResult = TaskResult(successAction, retryOrMaxAttemptsReached, hashCombiner)
        task.perform(taskResult)
    }
}
