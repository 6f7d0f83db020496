package ir.tapsell.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.utils.common.Time

/**
 * An activity of the session flow: when it was first and last resumed.
 */
@JsonClass(generateAdapter = true)
internal data class SessionActivity(
    @Json(name = "name") val name: String,
    @Json(name = "startTime") val startTime: Time,
    @Json(name = "lastActive") var lastActive: Time,
    @Json(name = "duration") val duration: Long,
)
