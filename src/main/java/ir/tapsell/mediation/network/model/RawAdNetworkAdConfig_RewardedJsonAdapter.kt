package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Rewarded
import ir.tapsell.utils.common.Time

import java.lang.reflect.Constructor

public class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Rewarded>() {
    public override fun toString(): String {
        // 51 is the exact length: 21 for "GeneratedJsonAdapter(", 29 for
        // "RawAdNetworkAdConfig.Rewarded" and 1 for ")".
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("RawAdNetworkAdConfig.Rewarded")
            append(')')
        }
    }

    /**
     * Each name's position in this list is the index matched in fromJson, so reorder both
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
            "timeout", "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    /**
     * The constructor is cached after the first lookup. Threads that race simply look it up twice
     * and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Rewarded>? = null

    public override fun fromJson(reader: JsonReader): Rewarded {
        var result: Rewarded
        // Bit 4 (0x10) stands for options: when it is set, options' declared default is used. The
        // mask starts with all bits set.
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
                    options = adOptionsAdapter.fromJson(reader)
                    if (options == null) {
                        throw Util.unexpectedNull("options_", "options", reader)
                    }
                    // Clears bit 4 because options was given: -1 and 0xffffffef gives 0xffffffef.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffef only when options was read, so the plain constructor takes
        // every value. Missing required fields still throw here.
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
            result = Rewarded(
                        adNetwork = adNetwork,
                        zoneId = zoneId,
                        gapTime = gapTime,
                        timeout = timeout,
                        options = options as AdOptions
                    )
        } else {
            // options was absent and the mask is still -1. The constructor taking the mask and
            // marker lets Rewarded fill in options' default. It is found by reflection only once.
            var localConstructor: Constructor<Rewarded>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = Rewarded::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Time::class.java, Time::class.java,
                        AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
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

     /**
      * options is always written, since it is never null once parsed.
      */
     override fun toJson(writer: JsonWriter, value_: Rewarded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
