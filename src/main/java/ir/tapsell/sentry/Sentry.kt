package ir.tapsell.sentry

import ir.tapsell.sentry.report.SentryDataProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the modules' data providers for the periodic Sentry report.
 */
class Sentry {
    /**
     * Copy-on-write lets a report iterate while providers register from other threads.
     */
    internal val dataProviders = CopyOnWriteArrayList<SentryDataProvider>()

    fun registerDataProvider(provider: SentryDataProvider) {
        // Registering the same provider again keeps a single entry.
        dataProviders.addIfAbsent(provider)
    }
}
