package ir.tapsell.sentry.report

/**
 * A module's data for the periodic Sentry report.
 */
interface SentryDataProvider {
    /**
     * Each entry is one labelled value in the report, as in "Session Id" to an id string.
     */
    fun provideData(): Map<String, Any>
}
