/*
 * Converts Report.Impression.Failed values to and from JSON objects with Moshi. The field adapters
 * are built once in the constructor from the supplied Moshi, and both directions reuse them.
 * fromJson reads keys in any order into local nullable slots and uses a bit mask to track whether
 * privacySettings was seen. It then builds the object through either the plain constructor or the
 * synthetic defaults constructor cached in constructorRef, and assigns id and time afterwards.
 * toJson writes all twelve properties under the same names listed in options.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.MoshiAdapterFactory
import ir.tapsell.mediation.StringBuilderUtils
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time

import java.lang.reflect.Constructor

public class Report_Impression_FailedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Failed>() {
  /**
   * The position of each name is what selectName returns, so this order must match the when
   * branches in fromJson: 0 is requestId and 11 is time.
   */
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency",
      "message", "privacySettings", "id", "time")

  /**
   * Shared by requestId, waterfallId, zoneId, configId, message and id. subNetwork has its own
   * adapter, and its value is read without a null check.
   */
  @JvmField
  public val stringAdapter: JsonAdapter<String> = MoshiAdapterFactory.adapter(moshi,
      String::class.java, "requestId", "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")")
  
  @JvmField
  public val connectionTypeAdapter: JsonAdapter<NetworkType2> = MoshiAdapterFactory.adapter(moshi,
      NetworkType2::class.java, "connectionType", "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")")
  
  @JvmField
  public val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = MoshiAdapterFactory.adapter(moshi,
      AdNetwork.Name::class.java, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")")
  
  @JvmField
  public val subNetworkAdapter: JsonAdapter<String> = MoshiAdapterFactory.adapter(moshi,
      String::class.java, "subNetwork", "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")")
  
  /**
   * Serves both requestResponseLatency and time.
   */
  @JvmField
  public val timeAdapter: JsonAdapter<Time> = MoshiAdapterFactory.adapter(moshi,
      Time::class.java, "requestResponseLatency", "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")")
  
  @JvmField
  public val privacySettingsAdapter: JsonAdapter<PrivacySettings> = MoshiAdapterFactory.adapter(moshi,
      PrivacySettings::class.java, "privacySettings", "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")")
  
  /**
   * Filled lazily by the first fromJson call whose JSON lacks privacySettings. It is volatile so
   * other threads see the cached constructor; concurrent first calls may each look it up and store
   * the same constructor.
   */
  @Volatile
  @JvmField
  public var constructorRef: Constructor<Report.Impression.Failed>? = null

  override fun fromJson(reader: JsonReader): Report.Impression.Failed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var message: String? = null
    var privacySettings: PrivacySettings? = null
    var id: String? = null
    var time: Time? = null
    // Starts with every bit set, meaning every defaulted parameter still needs its default. Bit 9
    // (value 512) belongs to privacySettings, the tenth constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An unknown name yields -1 and its value is
      // skipped.
      when (reader.selectName(options)) {
        0 -> {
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
        // adNetwork and subNetwork accept an explicit JSON null or absence and stay null. The
        // other fields throw unexpectedNull on an explicit null.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> {
          requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        }
        8 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
        }
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clearing bit 9 records that privacySettings came from the JSON. For example, -1 and
          // 0xfffffdff gives 0xfffffdff, which is exactly the value tested after endObject.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        11 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the whole object is read. A missing requestId
    // therefore raises missingProperty in either branch, whether or not privacySettings was
    // present.
    reader.endObject()
    if (mask0 == 0xfffffdff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Report.Impression.Failed(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
              "connectionType", reader),
          adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw
              Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader),
          privacySettings = privacySettings as PrivacySettings
      ).apply {
          // id and time are not constructor parameters. Keeping this.id and this.time when the
          // JSON lacks them leaves whatever values the class sets during construction.
          this.id = id ?: this.id
          this.time = time ?: this.time
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
      val localConstructor: Constructor<Report.Impression.Failed> = this.constructorRef ?:
          Report.Impression.Failed::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, NetworkType2::class.java,
          AdNetwork.Name::class.java, String::class.java, Time::class.java, String::class.java,
          PrivacySettings::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // mask0 still has bit 9 set here, which tells the synthetic constructor to substitute the
      // default for the null privacySettings passed in. The trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          message ?: throw Util.missingProperty("message", "message", reader),
          privacySettings,
          mask0,
          null
      ).apply {
          // Same post-construction step as the direct branch, so id and time behave identically
          // whichever constructor built the object.
          this.id = id ?: this.id
          this.time = time ?: this.time
      }
    }
  }

  /**
   * Writes every property in a fixed order, including the nullable adNetwork and subNetwork and
   * the post-construction id and time, so fromJson can read back all twelve names.
   */
  override fun toJson(writer: JsonWriter, value_: Report.Impression.Failed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  /**
   * The capacity of 46 equals the combined length of the three pieces: 21 for the prefix, 24 for
   * the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = StringBuilderUtils.appendAndGet(StringBuilder(46),
      "GeneratedJsonAdapter(", "Report.Impression.Failed", ')',
      "StringBuilder(capacity).\u2026builderAction).toString()")
}
