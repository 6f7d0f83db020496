package com.milafen.plankton.internal.aspect

/**
 * The call runs only once the security check has verified this app (PlanktonAspect); until then it is
 * skipped and a default returned.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class TrackedCall
