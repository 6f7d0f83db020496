package ir.tapsell.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time

/**
 * Unlike the Sentry models, every key here is required and none may be null.
 */
internal class SessionActivityJsonAdapter(moshi: Moshi) : JsonAdapter<SessionActivity>() {
    private val options = JsonReader.Options.of("name", "startTime", "lastActive", "duration")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(), "startTime")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "duration")

    override fun fromJson(reader: JsonReader): SessionActivity {
        var name: String? = null
        var startTime: Time? = null
        var lastActive: Time? = null
        var duration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull. A missing key is only
                // caught after the whole object is read.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> startTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                2 -> lastActive = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastActive", "lastActive", reader)
                3 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each property absent from the object throws missingProperty here, so a partial activity
        // is never built.
        return SessionActivity(
            name ?: throw Util.missingProperty("name", "name", reader),
            startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            lastActive ?: throw Util.missingProperty("lastActive", "lastActive", reader),
            duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SessionActivity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("startTime")
        timeAdapter.toJson(writer, value.startTime)
        writer.name("lastActive")
        timeAdapter.toJson(writer, value.lastActive)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SessionActivity)"
}
