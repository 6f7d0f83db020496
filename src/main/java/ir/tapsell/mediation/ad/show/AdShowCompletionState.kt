package ir.tapsell.mediation.ad.show

/**
 * How far the user watched a full-screen ad before closing it.
 */
enum class AdShowCompletionState {
    /**
     * UNKNOWN is for ads that cannot tell watched from skipped, such as interstitials.
     */
    COMPLETED, SKIPPED, UNKNOWN
}
