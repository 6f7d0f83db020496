package ir.tapsell.mediation.ad

/**
 * The callback every ad listener of the app has: the ad could not be shown.
 */
interface AdListener {
    /**
     * Carries only a text reason; no error code or exception is passed.
     */
    fun onAdFailed(message: String)
}
