package ir.tapsell.mediation

import ir.tapsell.di.CoreComponent
import ir.tapsell.sentry.di.SentryComponent

/**
 * Set by MediatorInitializer before anything else of the mediator is built.
 */
internal object Components {
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}
