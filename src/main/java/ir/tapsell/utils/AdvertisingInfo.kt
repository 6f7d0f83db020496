/*
 * Holds an advertising id and a limit-ad-tracking flag, both null by default.
 */
package ir.tapsell.utils

data class AdvertisingInfo(
    val advertisingId: String? = null,
    val isLimitAdTrackingEnabled: Boolean? = null
)
