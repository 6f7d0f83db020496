package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportCache
import ir.tapsell.mediation.report.Report
import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.report.SentryDataProvider

internal class MediationSentryDataProvider(
    val sentry: Sentry,
    val reportManager: ReportCache,
    val proxyManager: TapsellProxySelector
) : SentryDataProvider {
    /**
     * Reading is destructive: the hosts seen unproxied and failure counts are cleared after copying, so
     * each call reports only what happened since the previous call.
     */
    override fun provideData(): Map<String, Any> {
        // Counts stored reports per type, e.g. three of one type and one of another give two
        // entries.
        val storedReports = reportManager.storedReports.toList().groupBy { it.type }.mapValues { it.value.size }
        val noProxies = proxyManager.unproxiedHosts.toList()
        proxyManager.unproxiedHosts.clear()
        val proxyFailures = proxyManager.failureCounts.toMap()
            .mapKeys { it.key.toString() }
        proxyManager.failureCounts.clear()
        return mapOf(
            "MediationReportsStorage" to storedReports,
            "MediationNotProxiedDomains" to noProxies,
            "MediationProxyFailure" to proxyFailures
        )
    }
}
