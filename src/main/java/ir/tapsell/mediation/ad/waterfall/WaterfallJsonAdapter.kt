/*
 * Reads and writes a Waterfall as a JSON object with four keys through Moshi. Keys are matched by
 * index against a shared Options table, and each value is decoded by a delegate adapter taken from
 * the Moshi instance at construction. The Waterfall is built only after the whole JSON object has
 * been consumed, so a missing key is reported at that point. toJson writes the same four keys in a
 * fixed order: id, zoneId, type, waterfall.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

/**
 * [JsonAdapter] for [Waterfall].
 */
class WaterfallJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Waterfall>() {
    /**
     * Positions 0 to 3 in this table are the branch numbers in fromJson's when, so reordering the
     * names here changes which field each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "zoneId", "type",
        "waterfall")

    /**
     * Reused for both id and zoneId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val adTypeAdapter: JsonAdapter<AdType> =
        moshi.adapter(AdType::class.java, emptySet(), "type")

    /**
     * Built from a parameterized List type so each element goes through the AdNetworkAdConfig
     * adapter.
     */
    private val waterfallAdapter: JsonAdapter<List<AdNetworkAdConfig>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java),
            emptySet(), "waterfall")

    override fun fromJson(reader: JsonReader): Waterfall {
        var id: String? = null
        var zoneId: String? = null
        var type: AdType? = null
        var waterfall: List<AdNetworkAdConfig>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key throws at once instead of leaving the
                // local variable null.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> zoneId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                        "zoneId", reader)
                2 -> type =
                    adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                3 -> waterfall =
                    waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
                        "waterfall", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader positioned at the
                    // next name, so unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys absent from the object surface here as missing-property errors, and a key that
        // appears twice keeps its last value.
        return Waterfall(
            id ?: throw Util.missingProperty("id", "id", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Waterfall?) {
        if (value == null) {
            // Null input throws, so callers that need to write null must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("type")
        adTypeAdapter.toJson(writer, value.type)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Waterfall").append(')')
    }
}
