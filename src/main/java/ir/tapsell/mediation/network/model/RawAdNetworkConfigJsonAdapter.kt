/*
 * Converts RawAdNetworkConfig values to and from JSON objects for Moshi. fromJson reads the four
 * known keys in any order and skips unknown ones. A bit mask records which of the defaulted fields
 * appeared. When both appeared it calls the primary constructor; otherwise it uses the Kotlin
 * default-argument constructor, found by reflection and cached in constructorRef. toJson writes
 * the same keys back, so the JSON key appKey carries the key property and appId carries id.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkConfig>() {
    /**
     * Caches the reflected default-argument constructor. It is volatile so a lookup made on one
     * thread is seen by others; concurrent first calls may each look it up before one result is
     * kept.
     */
    @Volatile
    var constructorRef: Constructor<RawAdNetworkConfig>? = null

    /**
     * selectName returns the index of a matching name in this list, which the branches in fromJson
     * switch on, or -1 for any other key.
     */
    val options: JsonReader.Options = JsonReader.Options.of("name",
            "appKey",
            "appId",
            "timeout")

    /**
     * Reused for both name and appKey, since both are non-null strings.
     */
    val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    val appIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    val timeoutAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "timeout")

    override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
        var name: String? = null
        var appKey: String? = null
        var appId: String? = null
        var timeout: Time? = null
        // Each parameter with a default value clears its bit once it has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name or appKey throws here, while an absent key is reported
                // later as a missing property.
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> appKey = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "appKey", reader)
                // appId accepts a JSON null, and reading it still clears bit 4 so its default is
                // not applied.
                2 -> {
                    appId = appIdAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                            "timeout", reader)
                    // Starting from -1, clearing bits 4 and 8 leaves -13.
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 means both appId and timeout were present, so no default is needed; timeout was
        // already null-checked when read, so the cast holds.
        if (mask == -13) {
            return RawAdNetworkConfig(name ?: throw Util.missingProperty("name", "name", reader),
                    appKey ?: throw Util.missingProperty("key", "appKey", reader), appId,
                    timeout as Time)
        }
        val localConstructor: Constructor<RawAdNetworkConfig> = this.constructorRef
                ?: RawAdNetworkConfig::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Time::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Each bit still set makes the constructor use that parameter's default. For example, JSON
        // without timeout leaves mask at -1 and ~4 = -5, so timeout arrives as null and is
        // replaced. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                appKey ?: throw Util.missingProperty("key", "appKey", reader),
                appId,
                timeout,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: RawAdNetworkConfig?) {
        // Only non-null values are accepted; wrapping the adapter with nullSafe handles null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("appKey")
        nameAdapter.toJson(writer, value.key)
        writer.name("appId")
        appIdAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }

    /**
     * Capacity 40 is exactly 21 + 18 + 1 characters of the resulting text.
     */
    override fun toString(): String = buildString(40) {
                append("GeneratedJsonAdapter(").append("RawAdNetworkConfig").append(')')
            }
}
