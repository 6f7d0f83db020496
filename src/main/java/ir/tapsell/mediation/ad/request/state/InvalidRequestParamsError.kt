package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

/**
 * message follows the fixed prefix after a space, so pass a full sentence.
 */
class InvalidRequestParamsError(message: String) : TapsellException("Invalid request parameters were provided. $message")
