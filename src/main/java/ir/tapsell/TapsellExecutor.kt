/*
 * Scheduled thread pool that runs lambdas after a delay and logs any exception a task ends with,
 * labelled with the pool's thread name. scheduleAfter wraps the lambda in a Runnable and converts
 * the delay to milliseconds. The pool then wraps that Runnable in a Future, which holds the
 * exception instead of throwing it. For that reason afterExecute reads the finished Future to
 * recover the failure.
 */
package ir.tapsell

import ir.tapsell.internal.log.Tlog
import ir.tapsell.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal open class TapsellExecutor(protected val threadName: String, corePoolSize: Int) :
        ScheduledThreadPoolExecutor(corePoolSize) {
    constructor() : this("ui thread", 1)

    fun scheduleAfter(delay: Time, f: () -> Unit) {
        super.schedule(Runnable { invokeTask(f) }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

    final override fun afterExecute(runnable: Runnable, t: Throwable?) {
        super.afterExecute(runnable, t)
        var throwable = t

        if (throwable == null && runnable is Future<*>) {
            try {
                val future = runnable as Future<*>
                if (future.isDone()) {
                    // On a completed future, get() rethrows the task's failure as an
                    // ExecutionException whose cause is the original error.
                    future.get()
                }
            } catch (ce: CancellationException) {
                throwable = ce
            } catch (ee: ExecutionException) {
                throwable = ee.cause
            } catch (ie: InterruptedException) {
                // ignore/reset
                Thread.currentThread().interrupt()
            }
        }

        if (throwable != null) {
            Tlog.wtf(
                    "Tapsell",
                    "Unhandled exception occurred in Tapsell SDK",
                    TapsellUnhandledException(throwable),
                    "Thread" to threadName
            )
        }
    }

    companion object {
        @JvmStatic
        private fun invokeTask(f: () -> Unit) {
            f()
        }
    }
}
