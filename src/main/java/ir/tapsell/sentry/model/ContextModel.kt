/*
 * Groups the SDK, app, OS, device and user descriptions into one object; each part is optional and
 * defaults to null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ContextModel(
    @Json(name = "tapsell") var tapsell: SdkModel? = null,
    @Json(name = "app") var app: AppModel? = null,
    @Json(name = "os") var os: OSModel? = null,
    @Json(name = "device") var device: DeviceModel? = null,
    @Json(name = "user") var user: UserModel? = null
)
