package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads every key as optional: an absent key keeps the property's default.
 */
internal class OSModelJsonAdapter(moshi: Moshi) : JsonAdapter<OSModel>() {
    /**
     * The when branches below use these positions, 0 to 3, in this order.
     */
    private val options = JsonReader.Options.of("name", "version", "build", "rooted")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    /**
     * The boxed Integer type keeps a JSON null as null instead of failing on a primitive.
     */
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "versionCode")

    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "rooted")

    override fun fromJson(reader: JsonReader): OSModel {
        val value = OSModel()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value.name = stringAdapter.fromJson(reader)
                1 -> value.version = stringAdapter.fromJson(reader)
                // The value read from "build" goes into versionCode, so the key and the property
                // names differ.
                2 -> value.versionCode = intAdapter.fromJson(reader)
                3 -> value.rooted = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped with their values. An absent key leaves the field
                    // null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value: OSModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("build")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("rooted")
        booleanAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(OSModel)"
}
