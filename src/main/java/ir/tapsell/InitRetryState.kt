/*
 * Holds the shared state for WorkManager initialization retries: the lifecycle to notify, the
 * context, a fixed one-second delay and an attempt counter.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.utils.common.millis

class InitRetryState(
    val coreLifecycle: CoreLifecycle,
    val context: Context
) {
    companion object {
        val retryDelay = 1000L.millis()
    }

    var retryCount = 0
}
