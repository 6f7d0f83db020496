package ir.tapsell.mediation

/**
 * Outcome of a fill attempt.
 */
enum class FillResult {
    /**
     * The ad instance was successfully filled.
     */
    FILLED,

    /**
     * The fill operation failed.
     */
    FAILURE
}
