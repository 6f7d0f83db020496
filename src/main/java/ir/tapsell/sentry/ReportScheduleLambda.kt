/*
 * Wraps SentryReporter.scheduleReport as a no-argument function value.
 */
package ir.tapsell.sentry

internal class ReportScheduleLambda(private val reporter: SentryReporter) : () -> Unit {
    override fun invoke() {
        reporter.scheduleReport()
    }
}
