/*
 * Converts Report.Refill objects to and from JSON objects using Moshi, handing each field to a
 * per-type adapter created once in the constructor. fromJson collects each recognised key into a
 * local variable. It then builds the object through the primary constructor when privacySettings
 * was present. When privacySettings was absent, it uses the Kotlin defaults constructor, found by
 * reflection and cached. id and time are assigned after construction, and toJson writes every
 * property back under fixed names.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Refill>() {
  /**
   * selectName returns the index of a key in this list, so the when branches 0 to 11 in fromJson
   * depend on this exact order; the JSON key "response" fills the fillResponse property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
      "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency", "response",
      "result", "privacySettings", "id", "time")

  /**
   * One String adapter is shared by requestId, zoneId, configId and id, each of which rejects a
   * JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Its result is assigned without a null check, so a JSON null or a missing key leaves subNetwork
   * null instead of failing.
   */
  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Shared by requestResponseLatency and time, both of which reject a JSON null.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "fillResponse")

  private val resultAdapter: JsonAdapter<FillResult> = moshi.adapter(FillResult::class.java,
      emptySet(), "result")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Report.Refill>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Report.Refill").append(')') }

  override fun fromJson(reader: JsonReader): Report.Refill {
    reader.beginObject()
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var fillResponse: List<AdNetworkFillResponse>? = null
    var result: FillResult? = null
    var privacySettings: PrivacySettings? = null
    var id: String? = null
    var time: Time? = null
    // Each bit marks a constructor parameter still to be defaulted; all bits start set, and bit 9
    // (0x200) stands for privacySettings, the tenth parameter.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestId", "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connectionType", reader)
        // adNetwork and subNetwork accept both null and absence and are passed to the constructor
        // as they are.
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)
        5 -> subNetwork = subNetworkAdapter.fromJson(reader)
        6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> fillResponse = fillResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fillResponse", "response", reader)
        8 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clearing bit 9 turns -1 into -0x201 (0xFFFFFDFF), recording that privacySettings was
          // given explicitly.
          mask0 = mask0 and 0x200.inv()
        }
        10 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        11 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        -1 -> {
          // Unknown keys are skipped, name first and then value, so extra fields never fail the
          // parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val instance: Report.Refill
    // All defaulted properties were present, so the primary constructor can be used directly
    if (mask0 == -0x201) {
      // The cast holds because bit 9 is cleared only after a non-null privacySettings was read.
      instance = Report.Refill(requestId ?:
          throw Util.missingProperty("requestId", "requestId", reader), zoneId ?:
          throw Util.missingProperty("zoneId", "zoneId", reader), configId ?:
          throw Util.missingProperty("configId", "configId", reader), connectionType ?:
          throw Util.missingProperty("connectionType", "connectionType", reader), adNetwork,
          subNetwork, requestResponseLatency ?:
          throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
          result ?: throw Util.missingProperty("result", "result", reader),
          privacySettings as PrivacySettings)
    } else {
      val localConstructor: Constructor<Report.Refill>? = this.constructorRef
      val constructor: Constructor<Report.Refill> = if (localConstructor == null) {
        // The synthetic constructor takes the ten properties, then the int mask, then a marker
        // parameter; the trailing null passed in newInstance fills that marker.
        val newConstructor = Report.Refill::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, NetworkType2::class.java,
            AdNetwork.Name::class.java, String::class.java, Time::class.java,
            List::class.java, FillResult::class.java, PrivacySettings::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = newConstructor
        newConstructor
      } else {
        localConstructor
      }

      // Required fields still throw missingProperty on this path; privacySettings is passed as
      // null, and the set bit 9 makes the constructor use its default instead.
      instance = constructor.newInstance(requestId ?:
          throw Util.missingProperty("requestId", "requestId", reader), zoneId ?:
          throw Util.missingProperty("zoneId", "zoneId", reader), configId ?:
          throw Util.missingProperty("configId", "configId", reader), connectionType ?:
          throw Util.missingProperty("connectionType", "connectionType", reader), adNetwork,
          subNetwork, requestResponseLatency ?:
          throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
          result ?: throw Util.missingProperty("result", "result", reader), privacySettings,
          mask0, null)
    }

    // id and time are not constructor parameters, so if either key was absent the value the
    // instance received during construction is kept.
    instance.id = id ?: instance.id
    instance.time = time ?: instance.time
    return instance
  }

  override fun toJson(writer: JsonWriter, value: Report.Refill?) {
    // This adapter does not accept null; callers must wrap it with nullSafe() to write a null
    // Refill.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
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
    // The list is written under "response", the same key fromJson reads it from, so a written
    // object reads back into fillResponse.
    writer.name("response")
    fillResponseAdapter.toJson(writer, value.fillResponse)
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    // id and time are written last, matching the order of the names table used by fromJson.
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.endObject()
  }
}
