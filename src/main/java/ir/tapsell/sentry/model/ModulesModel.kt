package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The SDK module's version.
 */
@JsonClass(generateAdapter = true)
internal data class ModulesModel(
    @Json(name = "tapsell") var tapsell: String? = null,
)
