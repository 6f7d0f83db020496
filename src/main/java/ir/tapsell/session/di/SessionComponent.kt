/*
 * Exposes the session module's shared objects to the rest of the program and lets
 * SessionEndDetectorTask receive its fields by injection.
 */
package ir.tapsell.session.di

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.sentry.Sentry
import ir.tapsell.session.LifecycleListener
import ir.tapsell.session.Session
import ir.tapsell.session.SentryDataSource
import ir.tapsell.session.SessionFlow
import ir.tapsell.session.lifecycle.AppState
import ir.tapsell.session.tasks.SessionEndDetectorTask

internal interface SessionComponent : TapsellModuleComponent {
    /**
     * Returns the SessionFlow that holds the activity list and session relays.
     */
    fun sessionProvider(): SessionFlow
    fun lifecycleListener(): LifecycleListener
    fun sentry(): Sentry
    fun tapsellStorage(): TapsellStorage
    fun sentryDataProvider(): SentryDataSource
    fun taskScheduler(): TaskScheduler
    fun tapsellConfig(): TapsellConfig
    fun session(): Session
    fun appState(): AppState

    /**
     * Sets dependencies on an existing task instance rather than returning a new object.
     */
    fun inject(target: SessionEndDetectorTask)
}
