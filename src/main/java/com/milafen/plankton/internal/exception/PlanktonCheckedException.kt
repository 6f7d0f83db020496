/*
 * Checked exception that carries only a message and no cause.
 */
package com.milafen.plankton.internal.exception

class PlanktonCheckedException(
    message: String
) : Exception(message)
