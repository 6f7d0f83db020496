/*
 * Describes one stack frame. inApp and lineno are non-nullable with defaults false and 0, while
 * filename, module and function are nullable.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FrameModel(
  @Json(name = "filename") var filename: String? = null,
  @Json(name = "module") var module: String? = null,
  @Json(name = "in_app") var inApp: Boolean = false,
  @Json(name = "function") var function: String? = null,
  @Json(name = "lineno") var lineno: Int = 0
)
