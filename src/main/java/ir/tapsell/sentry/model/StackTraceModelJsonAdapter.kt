package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads every key as optional: an absent key keeps the property's default.
 */
internal class StackTraceModelJsonAdapter(moshi: Moshi) : JsonAdapter<StackTraceModel>() {
    private val options = JsonReader.Options.of("frames")

    /**
     * The adapter is built from the List<FrameModel> type, so each frame is read and written
     * through the FrameModel adapter.
     */
    private val listAdapter = moshi.adapter<List<FrameModel>?>(Types.newParameterizedType(List::class.java, FrameModel::class.java), emptySet(), "frames")

    override fun fromJson(reader: JsonReader): StackTraceModel {
        val value = StackTraceModel()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present "frames" key replaces the default list as a whole. A JSON null there
                // leaves frames null.
                0 -> value.frames = listAdapter.fromJson(reader)
                -1 -> {
                    // Keys other than "frames" are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value: StackTraceModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frames")
        listAdapter.toJson(writer, value.frames)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(StackTraceModel)"
}
