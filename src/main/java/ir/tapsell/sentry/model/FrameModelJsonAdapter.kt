package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads every key as optional: an absent key keeps the property's default.
 */
internal class FrameModelJsonAdapter(moshi: Moshi) : JsonAdapter<FrameModel>() {
    private val options = JsonReader.Options.of("filename", "module", "in_app", "function", "lineno")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "filename")

    /**
     * javaObjectType selects the boxed, null-tolerant adapters, so a JSON null yields null instead
     * of throwing.
     */
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "inApp")

    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "lineno")

    override fun fromJson(reader: JsonReader): FrameModel {
        // Starts from the defaults, so any key absent from the JSON keeps its default value.
        val value = FrameModel()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value.filename = stringAdapter.fromJson(reader)
                1 -> value.module = stringAdapter.fromJson(reader)
                // A JSON null for in_app keeps the default. For the string keys, a null overwrites
                // the property with null.
                2 -> value.inApp = booleanAdapter.fromJson(reader) ?: value.inApp
                3 -> value.function = stringAdapter.fromJson(reader)
                // A JSON null for lineno keeps the default, the same as in_app.
                4 -> value.lineno = intAdapter.fromJson(reader) ?: value.lineno
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    /**
     * All five keys are always written. A null property goes out as null, which the writer drops
     * unless serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value: FrameModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        stringAdapter.toJson(writer, value.filename)
        writer.name("module")
        stringAdapter.toJson(writer, value.module)
        writer.name("in_app")
        booleanAdapter.toJson(writer, value.inApp)
        writer.name("function")
        stringAdapter.toJson(writer, value.function)
        writer.name("lineno")
        intAdapter.toJson(writer, value.lineno)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(FrameModel)"
}
