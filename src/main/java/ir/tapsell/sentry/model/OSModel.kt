package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "build" key carries the OS's integer version code, not a build string.
 */
@JsonClass(generateAdapter = true)
internal data class OSModel(
    @Json(name = "name") var name: String? = null,
    @Json(name = "version") var version: String? = null,
    @Json(name = "build") var versionCode: Int? = null,
    @Json(name = "rooted") var rooted: Boolean? = null,
)
