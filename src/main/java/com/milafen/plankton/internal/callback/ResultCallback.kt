package com.milafen.plankton.internal.callback

/**
 * Generic callback for handling success/error results
 */
interface ResultCallback<T> {
    /**
     * Implementations should expect either onSuccess or onError for one result.
     */
    fun onSuccess(response: T)
    fun onError(throwable: Throwable)
}
