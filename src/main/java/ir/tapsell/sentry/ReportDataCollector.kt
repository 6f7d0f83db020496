package ir.tapsell.sentry

/**
 * Gathers the registered data providers' data for one report.
 */
internal class ReportDataCollector(private val sentry: Sentry) {
    /**
     * Later providers win on a key clash, since map plus overwrites: {a=1} then {a=2} gives {a=2}.
     */
    fun collect(): Map<String, Any> = sentry.dataProviders.fold(mapOf()) { data, provider -> data + provider.provideData() }
}
