/*
 * Holds one exception's type, message value, module and stack trace. Every field is nullable and
 * defaults to null, and the fields map to same-named JSON keys.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExceptionModel(
  @Json(name = "type") var type: String? = null,
  @Json(name = "value") var value: String? = null,
  @Json(name = "module") var module: String? = null,
  @Json(name = "stacktrace") var stacktrace: StackTraceModel? = null
)
