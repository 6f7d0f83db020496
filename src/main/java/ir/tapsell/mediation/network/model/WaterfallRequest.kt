/*
 * Body sent when requesting a waterfall; missing privacySettings is filled by calling
 * PrivacySettings.factory.create(), and the JSON key params maps to requestParams.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaterfallRequest(
        @Json(name = "connectionType") val connectionType: String,
        @Json(name = "carrier") val carrier: String?,
        @Json(name = "privacySettings") val privacySettings: PrivacySettings = PrivacySettings.factory.create(),
        @Json(name = "params") val requestParams: Map<String, String>? = null,
)
