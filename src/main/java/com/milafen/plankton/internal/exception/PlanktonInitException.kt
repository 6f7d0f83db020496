/*
 * Unchecked exception with a message only, so callers need not declare it.
 */
package com.milafen.plankton.internal.exception

class PlanktonInitException(
    message: String
) : RuntimeException(message)
