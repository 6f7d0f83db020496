package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The SDK's version, sent under the "tapsell" context.
 */
@JsonClass(generateAdapter = true)
internal data class SdkModel(
    @Json(name = "version") var version: String? = null,
    @Json(name = "versionCode") var versionCode: Int? = null,
)
