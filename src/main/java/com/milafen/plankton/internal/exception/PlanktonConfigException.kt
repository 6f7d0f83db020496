/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.milafen.plankton.internal.exception

class PlanktonConfigException(
    message: String
) : RuntimeException(message)
