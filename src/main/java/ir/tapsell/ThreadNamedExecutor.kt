package ir.tapsell

import android.os.Handler
import android.os.Looper
import ir.tapsell.internal.log.Tlog

/**
 * An executor which runs commands on the main thread and reports unhandled exceptions
 */
internal class ThreadNamedExecutor : TapsellExecutor() {

    /**
     * Posts the command to the main looper, so it never runs on the caller's thread.
     */
    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post {
            try {
                command.run()
            } catch (throwable: Throwable) {
                // Exceptions are logged, not rethrown, so a failing command cannot crash the main
                // thread; the thread name is attached as log data.
                Tlog.wtf(
                    "Tapsell",
                    "Unhandled exception occurred in Tapsell SDK",
                    TapsellUnhandledException(throwable),
                    "Thread" to threadName
                )
            }
        }
    }
}
