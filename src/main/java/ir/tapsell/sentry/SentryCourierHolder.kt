package ir.tapsell.sentry

internal object SentryCourierHolder {
    /**
     * Null until something sets it, so every reader has to handle its absence.
     */
    var instance: SentryCourier? = null
}
