/*
 * Exception for a non-success HTTP response, carrying its status code and message in the text.
 */
package ir.tapsell.utils.common

import ir.tapsell.internal.TapsellException

internal class NetworkFailureResponseException(code: Int, message: String) :
    TapsellException("Failure response code, $code, was received on network call: $message")
