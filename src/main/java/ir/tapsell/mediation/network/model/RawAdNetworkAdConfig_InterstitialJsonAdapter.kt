/*
 * Converts JSON objects to and from RawAdNetworkAdConfig.Interstitial with Moshi, delegating each
 * field to a String, Time or AdOptions adapter taken from the Moshi instance at construction.
 * fromJson reads names in any order into nullable locals, rejects explicit nulls and records in a
 * bit mask whether the optional options field appeared. If it did, the class constructor is called
 * directly; if not, a reflected default-arguments constructor, cached after first use, applies the
 * class's own default for options.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Interstitial
import ir.tapsell.utils.common.Time

import java.lang.reflect.Constructor

public class RawAdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<Interstitial>() {
    public override fun toString(): String {
        // Capacity 55 is the exact result length: 21 characters for the prefix, 33 for the class
        // name and 1 for the closing parenthesis.
        return buildString(55) {
            append("GeneratedJsonAdapter(")
            append("RawAdNetworkAdConfig.Interstitial")
            append(')')
        }
    }

    /**
     * Positions here are the indices selectName returns and the when branches match, 0 for
     * adNetwork through 4 for options; any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
            "timeout", "options")

    /**
     * Shared by adNetwork and zoneId, just as timeAdapter below serves both gapTime and timeout.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<Interstitial>? = null

    public override fun fromJson(reader: JsonReader): Interstitial {
        var result: Interstitial
        // Every bit starts set, meaning "use the default"; only bit 4 (0x10), the position of the
        // options parameter, is ever cleared, so a mask still at -1 after the loop means options
        // was absent.
        var mask = -1
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are consumed together with their whole value, nested objects
                    // included, so they never fail the parse; a repeated known name simply
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adNetwork = stringAdapter.fromJson(reader)
                    // A present but null value fails here with unexpectedNull, which is separate
                    // from the missingProperty error raised after the loop for an absent field.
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
                    options = adOptionsAdapter.fromJson(reader)
                    if (options == null) {
                        throw Util.unexpectedNull("options_", "options", reader)
                    }
                    // Clearing bit 4: -1 and 0xffffffef gives 0xffffffef, the value tested after
                    // the loop.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of 0xffffffef means options was read, so every argument is known and the ordinary
        // constructor is used once the four required fields are checked.
        if (mask == 0xffffffef.toInt()) {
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
            // The cast cannot fail, because the mask is only cleared after a non-null options
            // value.
            result = Interstitial(
                        adNetwork = adNetwork,
                        zoneId = zoneId,
                        gapTime = gapTime,
                        timeout = timeout,
                        options = options as AdOptions
                    )
        } else {
            // Missing defaulted properties: build through the synthetic default-arguments constructor
            var localConstructor: Constructor<Interstitial>? = this.constructorRef
            if (localConstructor == null) {
                // Looks up the synthetic constructor: the five declared parameters, then the Int
                // mask and the DefaultConstructorMarker.
                localConstructor = Interstitial::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Time::class.java, Time::class.java,
                        AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // options is null on this path; bit 4 still set in mask tells the constructor to use
            // the declared default instead, and the marker is passed as null.
            result = localConstructor.newInstance(
                        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                        gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                        timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                        options,
                        mask,
                        null
                    )
        }
        return result
    }

     override fun toJson(writer: JsonWriter, value_: Interstitial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five fields are written in a fixed order, and options is always written.
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        adOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
