package com.milafen.plankton.internal.exception

/**
 * Thrown when an initialization is asked for while the same initialization is still running.
 */
class PlanktonInitializingException(
    message: String
) : RuntimeException(message)
