/*
 * Converts WaterfallRequest values to and from JSON objects for Moshi. fromJson collects the four
 * known keys in any order and skips others. A bit mask tracks which of the two defaulted fields,
 * privacySettings and requestParams, were read. If both were read the primary constructor is
 * called; otherwise the reflected default-argument constructor, cached in constructorRef, fills
 * the gaps. toJson writes the keys in a fixed order, using params for requestParams.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WaterfallRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallRequest>() {
    /**
     * Volatile cache of the default-argument constructor, so the reflective lookup normally
     * happens once per adapter; concurrent first calls may repeat it harmlessly.
     */
    @Volatile
    var constructorRef: Constructor<WaterfallRequest>? = null

    val options: JsonReader.Options = JsonReader.Options.of("connectionType",
            "carrier",
            "privacySettings",
            "params")

    val connectionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "connectionType")

    val carrierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "carrier")

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
            moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Built from a parameterized Map<String, String> type so the nested map is read and written
     * with string keys and values.
     */
    val requestParamsAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "requestParams")

    override fun fromJson(reader: JsonReader): WaterfallRequest {
        var connectionType: String? = null
        var privacySettings: PrivacySettings? = null
        var carrier: String? = null
        var requestParams: Map<String, String>? = null
        // Each parameter with a default value clears its bit once it has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // connectionType must be non-null; a JSON null throws here, while an absent key
                // throws after the loop.
                0 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
                        "connectionType", reader)
                // carrier has no default and no mask bit, so an absent or null carrier simply
                // stays null.
                1 -> carrier = carrierAdapter.fromJson(reader)
                2 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings",
                            "privacySettings", reader)
                    // A JSON null for privacySettings throws, because only a missing key may fall
                    // back to the default.
                    mask = mask and 4.inv()
                }
                3 -> {
                    requestParams = requestParamsAdapter.fromJson(reader)
                    // A JSON null params is kept as null but still counts as present, clearing bit
                    // 8.
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 4 and 8 cleared, meaning both defaulted fields were present;
        // privacySettings was null-checked when read, so the cast holds.
        if (mask == -13) {
            return WaterfallRequest(connectionType
                    ?: throw Util.missingProperty("connectionType", "connectionType", reader),
                    carrier,
                    privacySettings as PrivacySettings, requestParams)
        }
        val localConstructor: Constructor<WaterfallRequest> = this.constructorRef
                ?: WaterfallRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, PrivacySettings::class.java, Map::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // For example, a body with only connectionType leaves mask at -1, so privacySettings is
        // created by the factory and requestParams takes its null default. The trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
                connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
                carrier,
                privacySettings,
                requestParams,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: WaterfallRequest?) {
        // Only non-null values are accepted; wrap with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connectionType")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("carrier")
        carrierAdapter.toJson(writer, value.carrier)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("params")
        requestParamsAdapter.toJson(writer, value.requestParams)
        writer.endObject()
    }

    /**
     * Capacity 38 is exactly 21 + 16 + 1 characters of the resulting text.
     */
    override fun toString(): String = buildString(38) {
                append("GeneratedJsonAdapter(").append("WaterfallRequest").append(')')
            }
}
