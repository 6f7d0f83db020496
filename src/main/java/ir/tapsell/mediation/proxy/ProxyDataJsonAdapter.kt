/*
 * Reads and writes ProxyData as a JSON object with host and port fields. Each value is handled by
 * an adapter taken from the Moshi instance passed in. fromJson accepts the fields in any order,
 * skips unknown names, and throws when a field is null or absent. toJson always writes host first,
 * then port.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData>() {

    /**
     * The order of names here sets what selectName returns: 0 for host, 1 for port and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")

    private val hostAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "host")

    private val portAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        kotlin.collections.emptySet(), "port")

    override fun fromJson(reader: JsonReader): ProxyData? {
        reader.beginObject()
        var host: String? = null
        var port: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = hostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
                    reader)
                1 -> port = portAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a field appears twice, the last value wins. A missing field raises missingProperty
        // only after the whole object has been consumed.
        return ProxyData(
            host = host ?: throw Util.missingProperty("host", "host", reader),
            port = port ?: throw Util.missingProperty("port", "port", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        if (value == null) {
            // Null values are refused here; callers who need null output must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        hostAdapter.toJson(writer, value.host)
        writer.name("port")
        portAdapter.toJson(writer, value.port)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ProxyData").append(')')
    }
}
