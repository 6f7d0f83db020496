/*
 * Converts JSON objects to and from RawAdNetworkAdConfig.Native with Moshi, using String, Time,
 * primitive Boolean and AdOptions adapters taken from the Moshi instance at construction. fromJson
 * collects the six fields in any order, fails on explicit nulls and on absent required fields, and
 * notes in a bit mask whether options, the only defaulted field, was present. A present options
 * leads to a direct constructor call; an absent one leads to a reflected Kotlin default-arguments
 * constructor, looked up once and then cached, so the class default applies. toJson always emits
 * all six fields.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Native
import ir.tapsell.utils.common.Time

import java.lang.reflect.Constructor

public class RawAdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<Native>() {
    public override fun toString(): String {
        // Capacity 49 matches the output exactly: 21 characters of prefix, 27 of class name and 1
        // closing parenthesis.
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("RawAdNetworkAdConfig.Native")
            append(')')
        }
    }

    /**
     * The index of each name here is what selectName returns and what the when branches match: 0
     * for adNetwork up to 5 for options, with -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
            "timeout", "nativeVideoOnly", "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "gapTime")

    /**
     * Built for the primitive boolean type, so nativeVideoOnly is handled as a plain true or false
     * value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "nativeVideoOnly")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<Native>? = null

    public override fun fromJson(reader: JsonReader): Native {
        var result: Native
        // All bits start set; only bit 5 (0x20), the position of the options parameter, is ever
        // cleared, so -1 after the loop means options never appeared.
        var mask = -1
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var nativeVideoOnly: Boolean? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping both the name and its full value lets unrecognised fields pass
                    // without error; a known name seen twice keeps only its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adNetwork = stringAdapter.fromJson(reader)
                    if (adNetwork == null) {
                        throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                    }
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                2 -> {
                    gapTime = timeAdapter.fromJson(reader)
                    if (gapTime == null) {
                        throw Util.unexpectedNull("gapTime", "gapTime", reader)
                    }
                }
                3 -> {
                    timeout = timeAdapter.fromJson(reader)
                    if (timeout == null) {
                        throw Util.unexpectedNull("timeout", "timeout", reader)
                    }
                }
                4 -> {
                    nativeVideoOnly = booleanAdapter.fromJson(reader)
                    // JSON null for nativeVideoOnly is an error even though false would be a valid
                    // value, because the field must be stated explicitly.
                    if (nativeVideoOnly == null) {
                        throw Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
                    }
                }
                5 -> {
                    options = adOptionsAdapter.fromJson(reader)
                    if (options == null) {
                        throw Util.unexpectedNull("options_", "options", reader)
                    }
                    // Clearing bit 5: -1 and 0xffffffdf gives 0xffffffdf, the value checked after
                    // the loop.
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Reaching 0xffffffdf means options was supplied, so after the five required fields are
        // checked the ordinary constructor receives every argument.
        if (mask == 0xffffffdf.toInt()) {
            if (adNetwork == null) {
                throw Util.missingProperty("adNetwork", "adNetwork", reader)
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (gapTime == null) {
                throw Util.missingProperty("gapTime", "gapTime", reader)
            }
            if (timeout == null) {
                throw Util.missingProperty("timeout", "timeout", reader)
            }
            if (nativeVideoOnly == null) {
                throw Util.missingProperty("nativeVideoOnly", "nativeVideoOnly", reader)
            }
            result = Native(
                        adNetwork = adNetwork,
                        zoneId = zoneId,
                        gapTime = gapTime,
                        timeout = timeout,
                        nativeVideoOnly = nativeVideoOnly,
                        options = options as AdOptions
                    )
        } else {
            // Missing defaulted properties: build through the synthetic default-arguments constructor
            var localConstructor: Constructor<Native>? = this.constructorRef
            if (localConstructor == null) {
                // The synthetic signature is the six declared parameters, with nativeVideoOnly as
                // a primitive boolean, followed by the Int mask and the DefaultConstructorMarker.
                localConstructor = Native::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Time::class.java, Time::class.java, Boolean::class.javaPrimitiveType,
                        AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Required fields still throw missingProperty here; options arrives as null, and bit 5
            // set in mask makes the constructor substitute its declared default, with null passed
            // for the marker.
            result = localConstructor.newInstance(
                        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                        gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                        timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                        nativeVideoOnly ?: throw Util.missingProperty("nativeVideoOnly", "nativeVideoOnly", reader),
                        options,
                        mask,
                        null
                    )
        }
        return result
    }

     override fun toJson(writer: JsonWriter, value_: Native?) {
        // Only a present object can be written; a caller that writes nulls must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six fields are written in declaration order, and options and nativeVideoOnly are
        // emitted even when they hold defaults.
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("nativeVideoOnly")
        booleanAdapter.toJson(writer, value_.nativeVideoOnly)
        writer.name("options")
        adOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
