package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {
    /**
     * The order here fixes the indexes 0 to 3 matched below, so change both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "key", "timeout", "id")

    private val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java, emptySet(), "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "timeout")

    /**
     * This is read as nullable, so a JSON null id stays null instead of failing the way key does.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): AdNetworkConfig {
        var name: AdNetwork.Name? = null
        var key: String? = null
        var timeout: Time? = null
        var id: String? = null
        reader.beginObject()
        // A name repeated in the object keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                3 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped along with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null name, key or timeout fails where it is read, and a missing one fails here. id may
        // be missing and is then null.
        return AdNetworkConfig(
            name ?: throw Util.missingProperty("name", "name", reader),
            key ?: throw Util.missingProperty("key", "key", reader),
            timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            id
        )
    }

    override fun toJson(writer: JsonWriter, value: AdNetworkConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        // id is written even when null. The writer's null setting decides whether it appears.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkConfig)"
}
