package ir.tapsell.session

import android.app.Application
import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.session.tasks.SessionEndDetectorTask
import ir.tapsell.utils.common.rx.justDo

/**
 * Tracks sessions from the app's activity resumes and pauses. The activity callbacks are
 * registered in pre-initialization, so the first activity's resume is not missed.
 */
class SessionInitializer : TapsellComponentInitializer() {
    private lateinit var component: SessionComponent

    /**
     * Throws ComponentNotAvailableException when the core or Sentry component is not yet
     * registered.
     */
    override fun preInitialize(context: Context) {
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException(TapsellInternals.CORE)
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException(TapsellInternals.SENTRY)
        val notifier = AppLifecycleNotifier()
        // Must be assigned before sessionProvider() is read when the resume handler is built.
        SessionFlowProvider.instance = SessionFlow(
            notifier, SessionIdProvider(core.tapsellStorage()), core.taskScheduler(), core.tapsellConfig(), core.tapsellStorage()
        )
        component = SessionComponentImpl(core, sentry, LifecycleListener(notifier))

        val appState = component.appState()
        val resumeHandler = ActivityResumeHandler(component.sessionProvider())
        // The app is marked foreground before the resume handler runs, so whatever it triggers
        // sees the app as active.
        notifier.onActivityResumed().justDo("Session") {
            appState.isInForeground = true
            resumeHandler(it)
        }
        // Every pause schedules the end detector. Its REPLACE policy means only the most recent
        // pause's check runs.
        notifier.onActivityPaused().justDo("Session") {
            appState.isInForeground = false
            component.taskScheduler().scheduleTask(SessionEndDetectorTask.Options)
        }
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(component.lifecycleListener())
        // Registered only after the relays and callbacks are wired, so anyone fetching the
        // component gets a working one.
        TapsellInternals.registerComponent(TapsellInternals.SESSION, SessionComponent::class.java, component)
    }

    override fun postInitialize(context: Context) {
        component.sentry().registerDataProvider(component.sentryDataProvider())
    }

    private class SessionComponentImpl(
        private val core: CoreComponent,
        private val sentry: SentryComponent,
        private val lifecycleListener: LifecycleListener,
    ) : SessionComponent {
        /**
         * Built once with the component, so it holds the Session returned when the component was
         * created.
         */
        private val sentryDataSource = SentryDataSource(session())

        override fun sessionProvider() = SessionFlowProvider.get()
        override fun lifecycleListener() = lifecycleListener
        override fun sentry() = sentry.sentry()
        override fun tapsellStorage() = core.tapsellStorage()
        override fun sentryDataProvider() = sentryDataSource
        override fun taskScheduler() = core.taskScheduler()
        override fun tapsellConfig() = core.tapsellConfig()
        override fun session() = SessionSingletonProvider.get()
        override fun appState() = AppStateProvider.get()
        override fun inject(target: SessionEndDetectorTask) = SessionEndDetectorFieldsInjector.injectFields(target)
    }
}
