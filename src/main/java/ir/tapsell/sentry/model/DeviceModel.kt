/*
 * Describes the device's model, maker, memory, screen and orientation under keys set by @Json.
 * Most keys are snake_case, but "Architecture" starts with a capital. Every property is nullable
 * with a null default except simulator.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeviceModel(
    @Json(name = "model") var model: String? = null,
    @Json(name = "family") var modelFamily: String? = null,
    @Json(name = "Architecture") var architecture: String? = null,
    @Json(name = "manufacturer") var manufacturer: String? = null,
    @Json(name = "orientation") var orientation: String? = null,
    @Json(name = "brand") var brand: String? = null,
    @Json(name = "memory_size") var memorySize: Long? = null,
    @Json(name = "free_memory") var freeMemory: Long? = null,
    @Json(name = "low_memory") var lowMemory: Boolean? = null,
    @Json(name = "simulator") var simulator: Boolean = false,
    @Json(name = "screen_density") var screenDensity: Int? = null,
    @Json(name = "screen_dpi") var screenDpi: String? = null,
    @Json(name = "screen_resolution") var screenResolution: String? = null
)
