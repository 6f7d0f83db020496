/*
 * Checks that WorkManager can be obtained and, on success, notifies the core lifecycle. On failure
 * it hands off to WorkManagerRetryScheduler, which waits the retry delay and runs a new
 * initializer on the same shared state. Once the counter reaches two, it logs an error instead of
 * retrying.
 */
package ir.tapsell

import androidx.work.WorkManager
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog

internal class WorkManagerInitializer(
    private val state: InitRetryState
) : () -> Unit {
    override fun invoke() {
        try {
            WorkManager.getInstance(state.context)

            Tlog.trace("Initialization", "WorkManager is initialized.")

            state.coreLifecycle.workManagerInitialized()
        } catch (exception: Exception) {
            // The counter lives in the shared state, so at most three attempts run: the first one
            // plus two retries.
            if (state.retryCount < 2) {
                state.retryCount++
                cpuExecutor(InitRetryState.retryDelay, WorkManagerRetryScheduler(state))
            } else {
                Tlog.error(
                    "Tapsell",
                    "Initialization",
                    "WorkManager is needed by Tapsell library but is not initialized. It's probably because you have disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider"
                )
            }
        }
    }
}
