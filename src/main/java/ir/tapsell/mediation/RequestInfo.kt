package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.network.model.PrivacySettings

/**
 * What a request was made with, kept for its fill report; the privacy settings are those in force
 * when it was registered.
 */
internal data class RequestInfo(
    val requestId: String,
    val zoneId: String,
    val adType: AdType,
    val waterfallId: String,
    val connectionType: NetworkType2,
    val configId: String,
    val privacySettings: PrivacySettings = PrivacySettings.factory.create(),
)
