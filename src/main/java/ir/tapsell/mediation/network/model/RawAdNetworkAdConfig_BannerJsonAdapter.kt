/*
 * Converts RawAdNetworkAdConfig.Banner to and from JSON objects with Moshi. The adapter reads the
 * five known keys and rejects a null value for any of them. It tracks in a bit mask whether
 * options was given, and then builds the object either through the plain constructor or through
 * Kotlin's default-argument constructor so that options falls back to AdOptions.Banner. Writing
 * emits the same five keys in a fixed order. nativeVideoOnly is never read or written here.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_BannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RawAdNetworkAdConfig.Banner>() {
    /**
     * The index of each name is the value that selectName returns in fromJson, so the order must
     * match the branches of the when. A key that is not listed, such as nativeVideoOnly, returns
     * -1.
     */
    private val nameOptions = JsonReader.Options.of(
        "adNetwork", "zoneId", "gapTime", "timeout", "options",
    )

    /**
     * One adapter serves both String fields (adNetwork and zoneId), and the Time adapter below
     * likewise serves gapTime and timeout.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "adNetwork",
    )

    private val timeAdapter = moshi.adapter<Time>(
        Time::class.java,
        emptySet(), "gapTime",
    )

    private val optionsAdapter = moshi.adapter<AdOptions>(
        AdOptions::class.java,
        emptySet(), "options",
    )

    /**
     * Holds the reflective default-argument constructor after its first lookup. Volatile makes a
     * stored reference visible to other threads; if two threads race, each looks it up and stores
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.Banner>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(RawAdNetworkAdConfig.Banner)"

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Banner? {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // Every bit starts set, meaning "use the default". Bit 4 (0x10) stands for options, the
        // fifth constructor parameter, and is the only bit ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null throws at once through unexpectedNull, while an absent key
            // leaves the local null so the missing-property checks below can report it.
            when (reader.selectName(nameOptions)) {
                0 -> adNetwork = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                4 -> {
                    options = optionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                    // Clears bit 4 only after a non-null options has been read: -1 and ~0x10 gives
                    // 0xFFFFFFEF.
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // Unknown keys are consumed name and value together, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFEF means options was present, so every argument is known and the plain
        // constructor applies. In that case the cast below cannot fail. If options was absent,
        // mask0 stays -1 and the else branch runs.
        return if (mask0 == 0xffffffef.toInt()) {
            RawAdNetworkAdConfig.Banner(
                adNetwork = adNetwork ?: throw Util.missingProperty(
                    "adNetwork",
                    "adNetwork",
                    reader,
                ),

                zoneId = zoneId ?: throw Util.missingProperty(
                    "zoneId",
                    "zoneId",
                    reader,
                ),

                gapTime = gapTime ?: throw Util.missingProperty(
                    "gapTime",
                    "gapTime",
                    reader,
                ),

                timeout = timeout ?: throw Util.missingProperty(
                    "timeout",
                    "timeout",
                    reader,
                ),

                options = options as AdOptions,
            )
        } else {
            // Copying the volatile field into a local reads it only once, so the null check and
            // the use see the same value.
            val localConstructor: Constructor<RawAdNetworkAdConfig.Banner>? =
                this.constructorRef
            val constructor: Constructor<RawAdNetworkAdConfig.Banner> =
                localConstructor ?: RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Time::class.java,
                    AdOptions::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }

            // This is Kotlin's synthetic constructor. Bit 4 of mask0 still being set tells it to
            // ignore the null options and substitute AdOptions.Banner. The final marker argument
            // is always null.
            constructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options,
                mask0,
                /* DefaultConstructorMarker = */ null,
            )
        }
    }

    /**
     * A null value throws rather than writing JSON null. Callers that need nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Banner?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // All five keys are always written, including options when it holds its default. A round
        // trip therefore always takes the plain-constructor branch of fromJson.
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
