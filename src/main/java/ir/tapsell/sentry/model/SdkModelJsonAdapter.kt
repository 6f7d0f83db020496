package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads every key as optional: an absent key keeps the property's default.
 */
internal class SdkModelJsonAdapter(moshi: Moshi) : JsonAdapter<SdkModel>() {
    /**
     * The branch numbers in fromJson follow this order: "version" is 0 and "versionCode" is 1.
     */
    private val options = JsonReader.Options.of("version", "versionCode")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "version")

    /**
     * The boxed Integer type lets "versionCode" be null, both when read and when written.
     */
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "versionCode")

    override fun fromJson(reader: JsonReader): SdkModel {
        val value = SdkModel()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value.version = stringAdapter.fromJson(reader)
                1 -> value.versionCode = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so new keys do not break older
                    // readers.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value: SdkModel?) {
        // Only a non-null SdkModel can be written. Wrap the adapter in nullSafe() for a null one.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("versionCode")
        intAdapter.toJson(writer, value.versionCode)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SdkModel)"
}
