package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.network.model.WaterfallResponse.Interstitial

/**
 * Keys are matched by their position in options, so the indices 0, 1 and 2 below must follow the
 * order "waterfallId", "adType", "waterfall".
 */
public class WaterfallResponse_InterstitialJsonAdapter(moshi: Moshi) : JsonAdapter<Interstitial>() {
    public override fun toString(): String = "GeneratedJsonAdapter(WaterfallResponse.Interstitial)"

    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType", "waterfall")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")

    private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(), "adType")

    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Interstitial>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Interstitial::class.java), emptySet(), "waterfall"
    )

    public override fun fromJson(reader: JsonReader): Interstitial {
        var waterfallId: String? = null
        var adType: AdType? = null
        var waterfall: List<RawAdNetworkAdConfig.Interstitial>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not one of the three; both its name and its value are skipped so
            // the reader stays on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here rather than leaving the field unset for the
                // fallback below.
                0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType", reader)
                2 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
            }
        }
        reader.endObject()
        // Required keys are checked only after the whole object is read. A missing adType becomes
        // INTERSTITIAL; a missing waterfallId or waterfall throws.
        return Interstitial(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            adType = adType ?: AdType.INTERSTITIAL,
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
        )
    }

    /**
     * All three keys are always written, in the same order they are read.
     */
    public override fun toJson(writer: JsonWriter, value_: Interstitial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("adType")
        adTypeAdapter.toJson(writer, value_.adType)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }
}
