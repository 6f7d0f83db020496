package ir.tapsell.sentry

import ir.tapsell.di.CoreComponent

/**
 * The core component the Sentry module was started with; set by SentryInitializer.
 */
internal object CoreComponentHolder {
    /**
     * Reading this before SentryInitializer.preInitialize sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
}
