/*
 * Carries optional device and app tags for an event as Moshi JSON; every field is nullable and
 * defaults to null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON keys differ from property names for packageName (app), engineName (engine) and rooted
 * (os.rooted).
 */
@JsonClass(generateAdapter = true)
internal data class TagsModel(
    @Json(name = "brand") var brand: String? = null,
    @Json(name = "app") var packageName: String? = null,
    @Json(name = "engine") var engineName: String? = null,
    @Json(name = "targetSDKVersion") var targetSDKVersion: Int? = null,
    @Json(name = "minSDKVersion") var minSDKVersion: Int? = null,
    @Json(name = "environment") var environment: String? = null,
    @Json(name = "level") var level: String? = null,
    @Json(name = "os") var os: String? = null,
    @Json(name = "os.rooted") var rooted: Boolean? = null,
)
