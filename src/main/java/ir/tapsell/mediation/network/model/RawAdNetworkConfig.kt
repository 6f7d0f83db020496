package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.seconds

/**
 * One enabled ad network as the server sends it: its name, the app's key (and id, where the
 * network has one) on it, and how long its start may take.
 */
@JsonClass(generateAdapter = true)
data class RawAdNetworkConfig(
    @Json(name = "name") val name: String,
    @Json(name = "appKey") val key: String,
    @Json(name = "appId") val id: String? = null,
    @Json(name = "timeout") val timeout: Time = 10L.seconds(),
)
