/*
 * Converts AdNetworkAdConfig.Native to and from a JSON object with Moshi. fromJson reads the keys
 * in one pass, matching each key's position in the options table and decoding its value with that
 * property's adapter. It builds the config only after the closing brace, once all six properties
 * have been seen. toJson writes the same six keys back in a fixed order. Both directions share the
 * adapters set up at construction, and gapTime and timeout use one Time adapter between them.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time

public class AdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Native>() {
  /**
   * Capacity 46 is the exact length: 21 characters of "GeneratedJsonAdapter(", 24 of the type name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Native").append(')')
    }


  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson: adNetwork is 0 and options is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * Serves both gapTime and timeout, since both are Time values.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "nativeVideoOnly")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var nativeVideoOnly: Boolean? = null
    var options_: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A known key holding a JSON null fails at once with unexpectedNull. If a key appears twice,
      // the later value replaces the earlier one.
      when (reader.selectName(this.options)) {
        0 -> adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
        1 -> zoneId = this.zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        2 -> gapTime = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
        3 -> timeout = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
        4 -> nativeVideoOnly = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
        5 -> options_ = this.optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName drops the unmatched key and skipValue drops its whole
          // value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only detected here, after endObject has consumed the whole object. For
    // example, JSON without "timeout" throws missingProperty for timeout.
    return AdNetworkAdConfig.Native(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        nativeVideoOnly = nativeVideoOnly ?: throw Util.missingProperty("nativeVideoOnly",
            "nativeVideoOnly", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Native?) {
    // Unlike fromJson, a null value is rejected outright, so callers that write nullable configs
    // must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("adNetwork")
    this.adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    this.zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    this.timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    this.timeAdapter.toJson(writer, value_.timeout)
    writer.name("nativeVideoOnly")
    this.booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    this.optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
