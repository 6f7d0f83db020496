package ir.tapsell.sentry.di

import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.sentry.EventPoster
import ir.tapsell.sentry.ReportDataCollector
import ir.tapsell.sentry.Sentry

/**
 * The Sentry module's component, registered as "Sentry".
 */
internal interface SentryComponent : TapsellModuleComponent {
    /**
     * Other modules reach these through the component registered under TapsellInternals.SENTRY.
     */
    fun sentry(): Sentry
    fun eventPoster(): EventPoster
    fun reportDataCollector(): ReportDataCollector
}
