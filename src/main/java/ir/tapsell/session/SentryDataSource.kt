package ir.tapsell.session

import ir.tapsell.sentry.report.SentryDataProvider

/**
 * The current session, for the Sentry report.
 */
internal class SentryDataSource(private val session: Session) : SentryDataProvider {
    /**
     * Read at each report, so it gives the session that is current at that moment.
     */
    override fun provideData(): Map<String, Any> =
        mapOf("Session Id" to session.sessionId, "Session Number" to session.sessionNumber)
}
