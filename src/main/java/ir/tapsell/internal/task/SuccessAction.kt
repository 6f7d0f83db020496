package ir.tapsell.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

/**
 * Finishes the task's work as succeeded.
 */
internal class SuccessAction(
    private val task: TapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        task.logResult("Success")
        // Setting the completer completes the worker's future; the outcome is logged first.
        completer.set(ListenableWorker.Result.success())
    }
}
