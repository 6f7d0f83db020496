package ir.tapsell.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

/**
 * Retries the task, unless the maximum number of attempts given in its input data
 * has been reached, in which case [onExhausted] is run instead.
 */
class RetryOrMaxAttemptsAction(
    private val task: TapsellTask,
    private val onExhausted: () -> Unit,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {

    override fun invoke() {

        // A missing key yields -1, which means no limit, so the task retries forever.
        val maxAttempts = task.inputData.getInt("%max_attempts_count", -1)
        // The attempt count starts at zero, so with a limit of 3 the third run (count 2) is the
        // last: 2 + 1 >= 3.
        val isNeedToRecoverScheduledTask =
            maxAttempts != -1 && task.runAttemptCount + 1 >= maxAttempts
        val result = if (!isNeedToRecoverScheduledTask) {
            task.logResult("Retry")
            ListenableWorker.Result.retry()
        } else {
            task.onMaximumRetriesReached()
            onExhausted()
            // The completer is never set on this path; onExhausted is left to finish the work.
            return
        }
        completer.set(result)
    }
}
