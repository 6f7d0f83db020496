package ir.tapsell.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user id the server keeps for this device.
 */
@JsonClass(generateAdapter = true)
data class UserIdResponse(
    @Json(name = "userId") val userId: String,
)
