package com.milafen.plankton.internal.callback

/**
 * Callback for operations that need completion notification
 */
fun interface CompletionCallback {
    /**
     * Signals that the operation ended, with no result or error.
     */
    fun onComplete()
}
