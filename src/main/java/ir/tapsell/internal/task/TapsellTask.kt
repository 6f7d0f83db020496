/*
 * Base for WorkManager workers whose work is done in perform. startWork returns a future and runs
 * a TaskStarter on cpuExecutor, which passes the future's completer to the result actions given to
 * perform.
 */
package ir.tapsell.internal.task

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog

abstract class TapsellTask(
    internal val taskName: String,
    context: Context,
    workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {

    abstract fun perform(taskResult: TaskResult)

    internal fun logResult(result: String) {
        Tlog.trace("Task", "Task $taskName finished with result $result", "Id" to id.toString())
    }

    fun isFinalAttempt(): Boolean {
        val maxAttemptsCount = inputData.getInt(DATA_MAX_ATTEMPTS_COUNT, -1)
        // A missing max-attempts value (-1) makes every run final. With a value of 3,
        // runAttemptCount goes 0, 1, 2, and only the run with count 2 is final.
        return maxAttemptsCount == -1 || runAttemptCount == maxAttemptsCount - 1
    }

    open fun onMaximumRetriesReached() {
        Tlog.warn("Task", "Maximum number of attempts reached for task $taskName, the task will be aborted")
    }

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            cpuExecutor(TaskStarter(this, completer))
        }
    }

    companion object {
        const val DATA_TASK_NAME = "%task_name"
        const val DATA_MAX_ATTEMPTS_COUNT = "%max_attempts_count"
    }

}
