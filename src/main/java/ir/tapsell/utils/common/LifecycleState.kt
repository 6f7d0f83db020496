package ir.tapsell.utils.common

/**
 * A one-way gate: actions waiting on it run once it completes, and right away after that.
 */
class LifecycleState {
    private val waiting = mutableListOf<() -> Unit>()

    @Volatile
    var isCompleted = false
        private set

    fun complete() {
        // Actions run outside the lock, so one that calls wait() runs at once instead of
        // deadlocking.
        val toRun = synchronized(this) {
            // A second complete() returns early, so queued actions never run twice.
            if (isCompleted) return
            isCompleted = true
            waiting.toList().also { waiting.clear() }
        }
        toRun.forEach { it() }
    }

    fun wait(todo: () -> Unit) {
        synchronized(this) {
            if (!isCompleted) {
                waiting += todo
                return
            }
        }
        // Once completed, the action runs right away on the caller's thread.
        todo()
    }
}
