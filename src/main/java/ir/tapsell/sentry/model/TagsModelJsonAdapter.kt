package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads every key as optional: an absent key keeps the property's default.
 */
internal class TagsModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsModel>() {
    /**
     * Branch numbers in fromJson are these positions, 0 to 8. "os.rooted" is one flat key with a
     * dot in it, not a nested path.
     */
    private val options = JsonReader.Options.of("brand", "app", "engine", "targetSDKVersion", "minSDKVersion", "environment", "level", "os", "os.rooted")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "brand")

    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "targetSDKVersion")

    /**
     * A single boxed Boolean adapter serves only the "os.rooted" key.
     */
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "rooted")

    override fun fromJson(reader: JsonReader): TagsModel {
        val value = TagsModel()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value.brand = stringAdapter.fromJson(reader)
                // The key "app" fills packageName and "engine" fills engineName, so renaming these
                // properties does not change the JSON.
                1 -> value.packageName = stringAdapter.fromJson(reader)
                2 -> value.engineName = stringAdapter.fromJson(reader)
                3 -> value.targetSDKVersion = intAdapter.fromJson(reader)
                4 -> value.minSDKVersion = intAdapter.fromJson(reader)
                5 -> value.environment = stringAdapter.fromJson(reader)
                6 -> value.level = stringAdapter.fromJson(reader)
                7 -> value.os = stringAdapter.fromJson(reader)
                8 -> value.rooted = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped with their values, and the other fields keep their
                    // defaults.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value: TagsModel?) {
        if (value == null) {
            // Writing null throws. Callers with an optional TagsModel need nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("app")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("engine")
        stringAdapter.toJson(writer, value.engineName)
        writer.name("targetSDKVersion")
        intAdapter.toJson(writer, value.targetSDKVersion)
        writer.name("minSDKVersion")
        intAdapter.toJson(writer, value.minSDKVersion)
        writer.name("environment")
        stringAdapter.toJson(writer, value.environment)
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("os")
        stringAdapter.toJson(writer, value.os)
        // The value is written under the literal dotted key, matching what fromJson reads at index
        // 8.
        writer.name("os.rooted")
        booleanAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(TagsModel)"
}
