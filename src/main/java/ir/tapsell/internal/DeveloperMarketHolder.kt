/*
 * Stores the one process-wide market, which PrivacySettingsProvider writes and DeveloperMarketType
 * reads.
 */
package ir.tapsell.internal

internal object DeveloperMarketHolder {
    var market: DeveloperMarketType = DeveloperMarketType.Unknown
}
