/*
 * Converts Report.Impression.Closed values to and from JSON objects with Moshi. fromJson matches
 * each name against the options table and hands the value to a per-type adapter. It records in a
 * bit mask whether privacySettings was present, then builds the object through either the plain
 * Kotlin constructor or a reflected defaults constructor cached in constructorRef. id and time are
 * not constructor arguments; they are assigned after construction. toJson writes all twelve
 * properties in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time

import java.lang.reflect.Constructor

public class Report_Impression_ClosedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Closed>() {
  /**
   * The position of each name is the index that selectName returns and that the when in fromJson
   * matches, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency",
      "completionState", "privacySettings", "id", "time")

  /**
   * Shared by requestId, waterfallId, zoneId, configId and id. fromJson rejects a JSON null for
   * each of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> = moshi.adapter(NetworkType2::class.java,
      emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  /**
   * A separate String adapter for subNetwork, whose null is kept rather than rejected.
   */
  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Also reused for the time property.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val completionStateAdapter: JsonAdapter<AdShowCompletionState> =
      moshi.adapter(AdShowCompletionState::class.java, emptySet(), "completionState")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
  moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Filled on the first decode that lacks privacySettings, then reused. Volatile makes the stored
   * reference visible to other threads; a race only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Closed>? = null

  /**
   * 46 is only an initial capacity for the builder.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Closed").append(')')
  }

  override fun fromJson(reader: JsonReader): Report.Impression.Closed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var completionState: AdShowCompletionState? = null
    var privacySettings: PrivacySettings? = null
    var id: String? = null
    var time: Time? = null
    // Starts with all bits set. Only bit 9 (privacySettings) is ever cleared: -1 with bit 9
    // cleared is -513, the value tested after the loop.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their values, so extra fields in the input are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails at once. A name that never appears is reported after the
        // loop through missingProperty.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
            "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("waterfallId", "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        3 -> configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId",
            "configId", reader)
        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
            unexpectedNull("connectionType", "connectionType", reader)
        // adNetwork and subNetwork accept null, and they stay null when the name is absent.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        8 -> completionState = completionStateAdapter.fromJson(reader) ?: throw
            unexpectedNull("completionState", "completionState", reader)
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              unexpectedNull("privacySettings", "privacySettings", reader)
          // privacySettings has a default value in the constructor
          mask = mask and (1 shl 9).inv()
        }
        10 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        11 -> time = timeAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
      }
    }
    reader.endObject()
    // -513 means privacySettings was read, so every constructor argument is known and the ordinary
    // constructor is used. The cast only asserts non-null, which the branch for index 9 already
    // guaranteed.
    return if (mask == -513) {
      @Suppress("UNCHECKED_CAST")
      return Report.Impression.Closed(
        requestId = requestId ?: throw missingProperty("requestId", "requestId", reader),
        waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        configId = configId ?: throw missingProperty("configId", "configId", reader),
        connectionType = connectionType ?: throw missingProperty("connectionType",
            "connectionType", reader),
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?: throw
            missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        completionState = completionState ?: throw missingProperty("completionState",
            "completionState", reader),
        privacySettings = privacySettings as PrivacySettings
      ).apply {
          // When id or time was absent, the value the constructor assigned is kept.
          this.id = id ?: this.id
          this.time = time ?: this.time
      }
    } else {
      // privacySettings was absent, so the defaults-aware synthetic constructor is looked up. Its
      // parameter types must match the primary constructor's order, followed by the mask int and
      // the marker.
      val localConstructor: Constructor<Report.Impression.Closed> = this.constructorRef ?:
          Report.Impression.Closed::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, NetworkType2::class.java,
          AdNetwork.Name::class.java, String::class.java, Time::class.java,
          AdShowCompletionState::class.java, PrivacySettings::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // With bit 9 still set in the mask, the constructor ignores the null passed for
      // privacySettings and uses its default. The trailing null fills the marker slot.
      localConstructor.newInstance(
          requestId ?: throw missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          configId ?: throw missingProperty("configId", "configId", reader),
          connectionType ?: throw missingProperty("connectionType", "connectionType", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          completionState ?: throw missingProperty("completionState", "completionState", reader),
          privacySettings,
          mask,
          null
      ).apply {
          // Same post-construction rule as the other branch: absent id or time keep their
          // constructor values.
          this.id = id ?: this.id
          this.time = time ?: this.time
      }
    }
  }

  /**
   * This adapter does not accept a null value. Callers wanting nullable output must wrap it with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: Report.Impression.Closed?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written under the same names that fromJson reads, so the output can be
    // decoded again by this adapter.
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
    writer.name("completionState")
    completionStateAdapter.toJson(writer, value.completionState)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.endObject()
  }
}
