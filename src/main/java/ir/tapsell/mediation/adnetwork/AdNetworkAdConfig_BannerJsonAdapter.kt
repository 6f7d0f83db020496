/*
 * Converts AdNetworkAdConfig.Banner to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options. Field values are handled by adapters obtained from the Moshi
 * instance at construction. fromJson gathers them into nullable locals and calls the Banner
 * constructor only after the object is closed. A key present with a JSON null fails at once, while
 * an absent key fails only after the whole object has been read. There is no nativeVideoOnly key,
 * so a Banner read here always has it false.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time

public class AdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Banner>() {
  /**
   * The key order sets the indices that selectName returns in fromJson, from adNetwork at 0 to
   * options at 4. Reordering the keys means changing the when branches to match.
   */
  val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")


  val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")


  val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")


  /**
   * One Time adapter serves both gapTime and timeout, since both fields have the same type.
   */
  val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")


  val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner? {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Yields the index of a known key, or -1 for any other. For example,
      // {"zoneId":"z","extra":1} hits branch 1 and then the skip branch.
      when (reader.selectName(this.options)) {
        0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here. For example, an object lacking timeout is fully
    // consumed first and then throws, naming timeout as missing.
    return AdNetworkAdConfig.Banner(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  /**
   * Writes all five keys in a fixed order. A null Banner throws instead of being written as JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Banner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 46 is the builder's starting capacity and equals the length of the finished text: 21 for the
   * prefix, 24 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Banner").append(')')
  }
}
