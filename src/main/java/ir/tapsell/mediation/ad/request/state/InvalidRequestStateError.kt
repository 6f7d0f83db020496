package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

/**
 * message is used verbatim, with no prefix, unlike InvalidRequestParamsError.
 */
class InvalidRequestStateError(message: String) : TapsellException(message)
