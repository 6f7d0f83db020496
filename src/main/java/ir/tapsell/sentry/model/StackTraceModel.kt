/*
 * Holds a stack trace's frame list for Moshi under the key frames.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StackTraceModel(
    @Json(name = "frames")
    var frames: List<FrameModel>? = null,
)
