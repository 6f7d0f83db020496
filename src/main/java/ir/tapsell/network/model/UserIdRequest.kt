package ir.tapsell.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of the user info call: the device it is sent from.
 */
@JsonClass(generateAdapter = true)
data class UserIdRequest(
    @Json(name = "deviceInfo") val deviceInfo: DeviceInfoModel,
)
