/*
 * Privacy snapshot serialized with Moshi, mapping developerMarketType to the JSON key
 * developerMarket; installationSource alone may be null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.DeveloperMarketType

@JsonClass(generateAdapter = true)
data class PrivacySettings(
    @Json(name = "userConsentStatus")
    val userConsentStatus: UserConsentStatus,
    @Json(name = "sdkConsentStatus")
    val sdkConsentStatus: Boolean,
    @Json(name = "developerMarket")
    val developerMarketType: DeveloperMarketType,
    @Json(name = "installationSource")
    val installationSource: String?
){
  /**
   * Each create() call reads the four current values from PrivacySettingsProvider and builds a new
   * PrivacySettings in constructor order: user consent, sdk consent, market, installation source.
   */
  class PrivacySettingsFactory{
    fun create(): PrivacySettings {
      return PrivacySettings(
          PrivacySettingsProvider.userConsentStatus, PrivacySettingsProvider.sdkConsentStatus,
          PrivacySettingsProvider.mediationApplicationMarket,
          PrivacySettingsProvider.installationSource
      )
    }
  }
  companion object{
    @JvmField
    val factory = PrivacySettingsFactory()
  }
}
