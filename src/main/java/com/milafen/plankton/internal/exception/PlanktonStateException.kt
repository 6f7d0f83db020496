/*
 * Unchecked exception whose only content is the message passed in.
 */
package com.milafen.plankton.internal.exception

class PlanktonStateException(
    message: String
) : RuntimeException(message)
