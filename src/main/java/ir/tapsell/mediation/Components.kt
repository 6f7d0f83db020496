package ir.tapsell.mediation

import ir.tapsell.di.CoreComponent
import ir.tapsell.sentry.di.SentryComponent

/**
 * Components stay null until they are assigned.
 */
internal object Components {
    var coreComponent: CoreComponent? = null
    var sentryComponent: SentryComponent? = null
}
