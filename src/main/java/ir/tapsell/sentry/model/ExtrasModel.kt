/*
 * Holds an event count and a flag, both nullable and defaulting to null, under JSON keys
 * containing spaces.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtrasModel(
  @Json(name = "events count") var eventsCount: Int? = null,
  @Json(name = "uses Proguard") var usesProguard: Boolean? = null
)
