package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The IP address is sent under the snake_case key "ip_address".
 */
@JsonClass(generateAdapter = true)
internal data class UserModel(
    @Json(name = "id") var id: String? = null,
    @Json(name = "ip_address") var ipAddress: String? = null,
)
