/*
 * Converts Report.Impression.Initial objects to and from JSON objects with Moshi. The constructor
 * builds one delegate adapter per field type. fromJson reads keys in any order into locals, then
 * builds the report either directly or through the Kotlin defaults constructor, depending on
 * whether privacySettings was present, and assigns id and time afterwards. toJson writes all
 * eleven keys in a fixed order. The only mutable state is the cached reflective constructor,
 * filled on first use.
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

public class Report_Impression_InitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Initial>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the branches of the when in fromJson; "id" at 9 and "time" at 10 are not constructor
   * parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency",
      "privacySettings", "id", "time")

  /**
   * Reused for requestId, waterfallId, zoneId, configId and id, and the caller null-checks each of
   * these after reading it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Has the same type as stringAdapter, but its result is stored without a null check, so a JSON
   * null for subNetwork is accepted.
   */
  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Shared by requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Filled lazily by the first fromJson call that needs the defaults constructor; volatile so
   * other threads see the cached reference instead of looking it up again.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Initial>? = null

  /**
   * A required key present with a JSON null throws unexpectedNull at once, while a required key
   * missing altogether throws missingProperty only after the whole object has been read; unknown
   * keys are skipped.
   */
  public override fun fromJson(reader: JsonReader): Report.Impression.Initial? {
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
    // Starts with every bit set; a bit left set tells the defaults constructor to use the Kotlin
    // default for that parameter, and only bit 8, for privacySettings, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requestId = stringAdapter.fromJson(reader)
          if (requestId == null) {
            throw Util.unexpectedNull("requestId", "requestId", reader)
          }
        }
        1 -> {
          waterfallId = stringAdapter.fromJson(reader)
          if (waterfallId == null) {
            throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
          }
        }
        2 -> {
          zoneId = stringAdapter.fromJson(reader)
          if (zoneId == null) {
            throw Util.unexpectedNull("zoneId", "zoneId", reader)
          }
        }
        3 -> {
          configId = stringAdapter.fromJson(reader)
          if (configId == null) {
            throw Util.unexpectedNull("configId", "configId", reader)
          }
        }
        4 -> {
          connectionType = connectionTypeAdapter.fromJson(reader)
          if (connectionType == null) {
            throw Util.unexpectedNull("connectionType", "connectionType", reader)
          }
        }
        // adNetwork and subNetwork accept nulls and have no mask bit, so when absent they are
        // passed as null rather than defaulted.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> {
          requestResponseLatency = timeAdapter.fromJson(reader)
          if (requestResponseLatency == null) {
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
          }
        }
        8 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
          if (privacySettings == null) {
            throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          }
          // Clears bit 8, so -1 becomes 0xfffffeff, which is exactly the value the check after the
          // loop tests for.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        10 -> {
          time = timeAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted parameters present: call the constructor directly, else go through the
    // synthetic defaults constructor with the mask.
    val report = if (mask0 == 0xfffffeff.toInt()) {
      // Reached only when branch 8 ran and passed its null check, so the cast cannot meet null.
      Report.Impression.Initial(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          privacySettings as PrivacySettings
      )
    } else {
      // The signature is the nine parameter types plus the int mask and the marker type that
      // Kotlin appends to a defaults constructor; after the first lookup the cached reference is
      // reused.
      val localConstructor: Constructor<Report.Impression.Initial> = this.constructorRef
          ?: Report.Impression.Initial::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, NetworkType2::class.java,
          AdNetwork.Name::class.java, String::class.java, Time::class.java,
          PrivacySettings::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // privacySettings may be null here; with bit 8 still set, the constructor ignores it and
      // applies its default, and the trailing null fills the marker slot.
      localConstructor.newInstance(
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
    // id and time are set after construction; when the JSON lacked them, the values the object was
    // built with are kept.
    report.id = id ?: report.id
    report.time = time ?: report.time
    return report
  }

  /**
   * Writes every key, id and time included, in the same order as the options, so reading the
   * output back through fromJson restores id and time as well.
   */
  public override fun toJson(writer: JsonWriter, value: Report.Impression.Initial?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
    writer.name("connectionType")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.endObject()
  }

  /**
   * 47 is the length of the finished text, so the builder never has to grow.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Initial").append(')') }
}
