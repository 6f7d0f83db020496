/*
 * Stand-in for the NetworkResponse call-adapter library, which is not served: written from the
 * callers in com.milafen.myshop. A Retrofit call returns its outcome as a value: the success body, or
 * an error with the parsed HTTP error body and/or the failure that caused it.
 */
package com.haroldadmin.cnradapter

sealed class NetworkResponse<out S : Any, out E : Any> {
    data class Success<S : Any>(val body: S) : NetworkResponse<S, Nothing>()

    data class Error<E : Any>(val body: E?, val error: Throwable?) : NetworkResponse<Nothing, E>()
}
