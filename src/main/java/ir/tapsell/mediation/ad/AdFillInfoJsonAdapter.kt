/*
 * Converts AdFillInfo to and from JSON with Moshi, one field at a time. Reading walks the object's
 * keys once and matches each by its index in the name list. It reads each value with that field's
 * adapter, and only after the object closes does it check that every required field was seen.
 * Writing emits all nine keys in a fixed order.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

internal class AdFillInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdFillInfo>() {
    /**
     * selectName returns indices 0 to 8 in this order, so the when branches in fromJson must stay
     * in step if a name is added or moved.
     */
    private val selectionOptions: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "waterfallId", "type", "adNetwork",
            "subNetwork", "requestResponseLatency", "connectionType", "options")

    /**
     * One String adapter is reused for requestId, zoneId and waterfallId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")

    private val typeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
            "type")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * subNetwork has its own adapter, and its result may stay null, unlike the other three
     * strings.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")

    private val latencyAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "requestResponseLatency")

    private val connectionTypeAdapter: JsonAdapter<NetworkType> =
            moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    override fun fromJson(reader: JsonReader): AdFillInfo {
        reader.beginObject()
        var requestId: String? = null
        var zoneId: String? = null
        var waterfallId: String? = null
        var type: AdType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var connectionType: NetworkType? = null
        var options: AdOptions? = null
        // A key seen twice is read twice, and the later value wins because each branch just
        // reassigns.
        while (reader.hasNext()) {
            when (reader.selectName(selectionOptions)) {
                // A key that is present with a JSON null fails here at once. For example,
                // "zoneId": null throws unexpectedNull, while a missing zoneId fails only after
                // the loop.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId",
                        "zoneId", reader)
                2 -> waterfallId = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("waterfallId", "waterfallId", reader)
                3 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                4 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw
                        unexpectedNull("adNetwork", "adNetwork", reader)
                // This is the one field with no null check, so both null and absence leave
                // subNetwork null.
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = latencyAdapter.fromJson(reader) ?: throw
                        unexpectedNull("requestResponseLatency", "requestResponseLatency",
                                reader)
                7 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
                        unexpectedNull("connectionType", "connectionType", reader)
                8 -> options = optionsAdapter.fromJson(reader) ?: throw
                        // The error here names the property options_, while the JSON name stays
                        // options.
                        unexpectedNull("options_", "options", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, hence the skipName just before.
                    // Skipping the value too leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required-field checks, so a missing field is reported only
        // once the whole object has been read.
        reader.endObject()
        // Any required field still null here was never present, and its missingProperty exception
        // is thrown. subNetwork passes through as is.
        return AdFillInfo(
                requestId = requestId ?: throw missingProperty("requestId", "requestId",
                        reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                waterfallId = waterfallId ?: throw missingProperty("waterfallId",
                        "waterfallId", reader),
                type = type ?: throw missingProperty("type", "type", reader),
                adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw
                missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                connectionType = connectionType ?: throw missingProperty("connectionType",
                        "connectionType", reader),
                options = options ?: throw missingProperty("options_", "options", reader)
        )
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(AdFillInfo); 32 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AdFillInfo").append(')')
    }

    /**
     * A null value is rejected outright; callers that need null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AdFillInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the name list, all nine every time.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        // The subNetwork key is written even when its value is null.
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        latencyAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("connectionType")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
