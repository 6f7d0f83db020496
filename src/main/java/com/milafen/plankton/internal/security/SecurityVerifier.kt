package com.milafen.plankton.internal.security

/**
 * The security check's verdict, read by PlanktonAspect before each @TrackedCall. It stays unverified
 * until the backend accepts this app.
 */
object SecurityVerifier {
    /**
     * Volatile, so the verdict written on the callback's thread is seen by callers on other
     * threads.
     */
    @Volatile
    private var verified = false

    fun isVerified(): Boolean = verified

    internal fun setVerified(value: Boolean) {
        verified = value
    }
}
