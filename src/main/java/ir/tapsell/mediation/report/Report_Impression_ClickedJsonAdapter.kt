/*
 * Converts Report.Impression.Clicked objects to and from JSON with Moshi. fromJson matches each
 * name to an index in options and hands the value to an adapter for that type. It records in a bit
 * mask whether the defaulted privacySettings parameter was read, then builds the object either
 * through the ordinary constructor or through a cached reflective one. It then sets id and time
 * only when they were present. toJson writes all eleven properties in a fixed order, using the
 * same adapters that are created once in the constructor.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

public class Report_Impression_ClickedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Report.Impression.Clicked>() {
  /**
   * selectName returns a name's position in this list, so the cases 0 to 10 in fromJson depend on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency",
      "privacySettings", "id", "time")

  /**
   * This one String adapter serves requestId, waterfallId, zoneId, configId and id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> = moshi.adapter(NetworkType2::class.java,
      emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  /**
   * subNetwork has its own String adapter and is read without a null check, so a JSON null is
   * accepted for it.
   */
  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subNetwork")

  /**
   * Shared by requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Report.Impression.Clicked>? = null

  override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var privacySettings: PrivacySettings? = null
    var id: String? = null
    var time: Time? = null
    // All bits start set. Bit 8 (0x100) stands for privacySettings, the ninth constructor
    // parameter, and a set bit tells the synthetic constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required field fails here with unexpectedNull. An absent
          // key leaves the variable null and fails later with missingProperty.
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        1 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        2 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        3 -> {
          configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
              "configId", reader)
        }
        4 -> {
          connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("connectionType", "connectionType", reader)
        }
        // adNetwork and subNetwork accept null and are passed to the constructor unchanged.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> {
          requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        }
        8 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Mark the defaulted 'privacySettings' parameter as present
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        10 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        }
      }
    }
    reader.endObject()
    val result: Report.Impression.Clicked
    // The mask equals 0xfffffeff only when privacySettings was read, so it is non-null and the
    // plain constructor can be used. If the key was absent, the mask stays -1 and the reflective
    // path runs.
    if (mask0 == 0xfffffeff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result = Report.Impression.Clicked(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
              "connectionType", reader),
          adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?:
              throw Util.missingProperty("requestResponseLatency", "requestResponseLatency",
              reader),
          privacySettings = privacySettings as PrivacySettings
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Report.Impression.Clicked> = this.constructorRef ?:
          Report.Impression.Clicked::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          NetworkType2::class.java, AdNetwork.Name::class.java, String::class.java,
          Time::class.java, PrivacySettings::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // privacySettings is null here and bit 8 is still set, so the constructor uses its default
      // value. The trailing null fills the marker parameter that the synthetic constructor
      // signature requires.
      result = localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          privacySettings,
          mask0,
          null
      )
    }
    // id and time are not constructor parameters, so they are assigned afterwards. If either key
    // was absent, the value the constructed object already holds is kept.
    result.apply {
      this.id = id ?: this.id
      this.time = time ?: this.time
    }
    return result
  }

  /**
   * A null value is rejected; to write a nullable value, callers must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Report.Impression.Clicked?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including adNetwork and subNetwork when they are null. The names
    // match the options list, so fromJson can read this output back.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    writer.name("connectionType")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  /**
   * The 47 only sets the builder's starting capacity; the resulting text names the adapted type.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Clicked").append(')') }
}
