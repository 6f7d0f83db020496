package ir.tapsell.mediation.ad.request.state

import ir.tapsell.internal.TapsellException

/**
 * The server has set the app's status to IN_ACTIVE: no ad is requested.
 */
object InactiveAppStatusError : TapsellException("Ad requests are disabled for this application.")
