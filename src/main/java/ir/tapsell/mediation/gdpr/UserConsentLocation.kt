/*
 * Moshi data model carrying one required boolean under the JSON key isInGdprCountries.
 */
package ir.tapsell.mediation.gdpr

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserConsentLocation(
  @param:Json(name = "isInGdprCountries") val isInGdprCountries: Boolean
)
