package ir.tapsell.internal.task

/**
 * How a task reports its outcome to the worker that runs it.
 */
class TaskResult(
    private val onSuccess: () -> Unit,
    private val onRetry: () -> Unit,
    private val onFailure: () -> Unit,
) {
    fun success() = onSuccess()

    fun retry() = onRetry()

    fun failure() = onFailure()
}
