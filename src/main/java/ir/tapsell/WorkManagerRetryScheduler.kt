/*
 * Runs a fresh WorkManagerInitializer on the same shared retry state, passing it to cpuExecutor
 * with the retry delay.
 */
package ir.tapsell

import ir.tapsell.internal.cpuExecutor

internal class WorkManagerRetryScheduler(private val state: InitRetryState) : () -> Unit {
    override fun invoke() {
        cpuExecutor(InitRetryState.retryDelay, WorkManagerInitializer(state))
    }
}
