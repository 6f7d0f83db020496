package com.milafen.plankton.internal.callback

/**
 * Result of one request: onSuccess with the response (null when the server sent none), or onError.
 */
interface SimpleCallback<T> {
    /**
     * A null response is still a success, so callers must handle it rather than wait for onError.
     */
    fun onSuccess(response: T?)
    fun onError(t: Throwable)
}
