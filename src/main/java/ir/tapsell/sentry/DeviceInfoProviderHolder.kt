package ir.tapsell.sentry

internal object DeviceInfoProviderHolder {
    /**
     * Null until something sets it, so every reader has to handle its absence.
     */
    var instance: DeviceInfoProvider? = null
}
