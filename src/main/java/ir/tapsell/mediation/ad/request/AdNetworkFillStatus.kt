package ir.tapsell.mediation.ad.request

/**
 * What one ad network did with a request: not asked, filled, filled after the waterfall moved on,
 * or failed.
 */
enum class AdNetworkFillStatus {
    /**
     * LATE_FILL differs from FILLED only in timing: the fill came after moving on.
     */
    UNREACHED, FILLED, LATE_FILL, FAILED
}
