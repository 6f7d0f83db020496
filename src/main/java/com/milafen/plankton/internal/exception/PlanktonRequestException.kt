/*
 * Unchecked exception built from a message string, with no cause attached.
 */
package com.milafen.plankton.internal.exception

class PlanktonRequestException(
    message: String
) : RuntimeException(message)
