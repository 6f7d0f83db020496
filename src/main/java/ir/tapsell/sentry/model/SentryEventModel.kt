/*
 * Describes one error event as a Moshi-serializable record whose JSON keys are fixed by @Json,
 * including the dotted exception key; only level has no default, and every other field falls back
 * to a constant or null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Exception is the only var property, so the exception list can be replaced after the event is
 * built.
 */
@JsonClass(generateAdapter = true)
internal data class SentryEventModel(
    @Json(name = "platform")
    val platform: String = "java",
    @Json(name = "level")
    val level: String,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "release")
    val release: String? = null,
    @Json(name = "modules")
    val modules: ModulesModel? = null,
    @Json(name = "contexts")
    val contexts: ContextModel? = null,
    @Json(name = "tags")
    val tags: TagsModel? = null,
    @Json(name = "environment")
    val environment: String = "production",
    @Json(name = "extra")
    val extra: Map<String, Any>? = null,
    @Json(name = "sentry.interfaces.Exception")
    var exception: List<ExceptionModel>? = null,
)
