package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads every key as optional: an absent key keeps the property's default.
 */
internal class ModulesModelJsonAdapter(moshi: Moshi) : JsonAdapter<ModulesModel>() {
    /**
     * selectName returns an index into this list, so a reordered list must be matched by
     * renumbered when branches.
     */
    private val options = JsonReader.Options.of("tapsell")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "tapsell")

    override fun fromJson(reader: JsonReader): ModulesModel {
        val value = ModulesModel()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value.tapsell = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so extra keys in a
                    // payload do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value: ModulesModel?) {
        if (value == null) {
            // Writing a null model throws; a nullable field must use this adapter wrapped in
            // nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tapsell")
        stringAdapter.toJson(writer, value.tapsell)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ModulesModel)"
}
