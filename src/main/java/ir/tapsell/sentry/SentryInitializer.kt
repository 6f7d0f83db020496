package ir.tapsell.sentry

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.sentry.di.SentryComponent

/**
 * Starts crash and error reporting: the Sentry log handler from pre-initialization on, and the
 * periodic report once the SDK is post-initialized. Both follow config updates.
 */
class SentryInitializer : TapsellComponentInitializer() {
    private lateinit var component: SentryComponentImpl

    override fun preInitialize(context: Context) {
        // The core component must already be registered; otherwise this throws and nothing in this
        // module is set.
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException(TapsellInternals.CORE)
        // Set first, because postInitialize reads the core back from the holder, not from a local.
        CoreComponentHolder.coreComponent = core
        component = SentryComponentImpl(core)
        // Applies the current config now; the listener on the next line covers only later updates.
        component.sentryLogHandler.refreshConfig()
        core.tapsellConfig().onConfigUpdate { component.sentryLogHandler.refreshConfig() }
        TapsellInternals.registerComponent(TapsellInternals.SENTRY, SentryComponent::class.java, component)
    }

    /**
     * Depends on preInitialize having set component and the holder; if it is called without it,
     * the lateinit reads throw.
     */
    override fun postInitialize(context: Context) {
        // Schedules once now; later config updates go to ReportScheduleLambda with the same
        // reporter.
        component.sentryReporter.scheduleReport()
        CoreComponentHolder.coreComponent.tapsellConfig().onConfigUpdate(ReportScheduleLambda(component.sentryReporter))
    }

    private class SentryComponentImpl(core: CoreComponent) : SentryComponent {
        private val sentry = Sentry()
        private val reportDataCollector = ReportDataCollector(sentry)
        val sentryLogHandler = SentryLogHandler(EventPosterProvider.get(), core.tapsellConfig())
        val sentryReporter = SentryReporter(
            core.tapsellConfig(), core.taskScheduler(), EventPosterProvider.get(), reportDataCollector, core.tapsellStorage()
        )

        override fun sentry() = sentry
        override fun eventPoster() = EventPosterProvider.get()
        override fun reportDataCollector() = reportDataCollector
    }
}
