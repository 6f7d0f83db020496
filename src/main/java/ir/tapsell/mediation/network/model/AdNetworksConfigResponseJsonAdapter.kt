/*
 * Parses and writes AdNetworksConfigResponse as an object with one adNets key, whose list value is
 * handled by a Moshi adapter for List<RawAdNetworkConfig>. The JSON name adNets differs from the
 * property name adNetworks, so error messages report both.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdNetworksConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworksConfigResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adNets")

  /**
   * Types.newParameterizedType keeps the element type, so each list entry goes through the
   * RawAdNetworkConfig adapter.
   */
  private val listAdapter: JsonAdapter<List<RawAdNetworkConfig>> =
      moshi.adapter<List<RawAdNetworkConfig>>(Types.newParameterizedType(List::class.java, RawAdNetworkConfig::class.java),
      emptySet(), "adNetworks")

  override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
    var adNetworks: List<RawAdNetworkConfig>? = null

    reader.beginObject()
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is adNets. A null array throws, unknown keys are skipped, and a missing key
        // throws after endObject.
        0 -> adNetworks = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetworks",
            "adNets", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdNetworksConfigResponse(
        adNetworks = adNetworks ?: throw Util.missingProperty("adNetworks", "adNets", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdNetworksConfigResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNets")
    listAdapter.toJson(writer, value.adNetworks)
    writer.endObject()
  }

  /**
   * Capacity 46 is the 21-character prefix, 24 for the class name and one parenthesis.
   */
  override fun toString(): String = StringBuilder(46).apply {
    append("GeneratedJsonAdapter(")
    append("AdNetworksConfigResponse")
    append(')')
  }.toString()
}
