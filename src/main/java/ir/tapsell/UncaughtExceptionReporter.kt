/*
 * Chains a default uncaught-exception handler in front of whatever handler was installed before.
 * It logs only throwables whose stack trace, or a cause's, has a frame whose class name contains
 * the SDK's package. Afterwards it always passes the throwable to the previous handler, if there
 * was one.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.log.Tlog

internal object UncaughtExceptionReporter {
    /**
     * Installs a default uncaught exception handler which reports exceptions coming from Tapsell code
     * and then passes them on to the previously installed handler
     */
    fun install() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> handleUncaught(current, t, e) }
    }

    private fun handleUncaught(handler: Thread.UncaughtExceptionHandler?, thread: Thread, e: Throwable) {
        if (isFromTapsell(e)) {
            report(thread.name, e)
        }
        handler?.uncaughtException(thread, e)
    }

    fun report(threadName: String, throwable: Throwable) {
        Tlog.wtf(
            tag = "Tapsell",
            message = "Unhandled exception occurred in Tapsell SDK",
            TapsellUnhandledException(throwable),
            "Thread" to threadName
        )
    }

    fun isFromTapsell(e: Throwable): Boolean {
        if (e.stackTrace.firstOrNull { it.className.contains("ir.tapsell") } != null) {
            return true
        }

        // Takes the package of the internals class, so a.b.C gives a.b, to match classes outside
        // the fixed prefix.
        val tapsellInternalsPackage = TapsellInternals::class.java.canonicalName?.substringBeforeLast('.')
        if (tapsellInternalsPackage != null &&
            e.stackTrace.firstOrNull { it.className.contains(tapsellInternalsPackage) } != null
        ) {
            return true
        }

        if (e.cause != null) {
            // Recurses down the cause chain until a frame matches or a throwable without a cause
            // is reached.
            return isFromTapsell(e.cause ?: Throwable())
        }
        return false
    }
}
