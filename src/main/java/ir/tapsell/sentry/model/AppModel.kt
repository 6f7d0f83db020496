/*
 * Holds application details as mutable, nullable properties that all default to null, with JSON
 * key names fixed by @Json; AppModelJsonAdapter reads and writes exactly these seven keys.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AppModel(
    @Json(name = "name") var appName: String? = null,
    @Json(name = "appVersionName") var appVersion: String? = null,
    @Json(name = "appVersionCode") var appVersionCode: Long? = null,
    @Json(name = "appId") var appId: String? = null,
    @Json(name = "packageName") var appPackageName: String? = null,
    @Json(name = "targetSdkVersion") var targetSdkVersion: Int? = null,
    @Json(name = "minSdkVersion") var minSdkVersion: Int? = null,
)
