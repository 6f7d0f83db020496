package ir.tapsell.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

/**
 * Finishes the task's work as failed; WorkManager does not run it again.
 */
internal class HashCombiner(
    private val task: TapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        task.logResult("Failure")
        // failure(), unlike retry(), ends the work for good; the result is logged before the
        // completer is set.
        completer.set(ListenableWorker.Result.failure())
    }
}
