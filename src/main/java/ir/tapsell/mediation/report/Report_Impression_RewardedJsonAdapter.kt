/*
 * Converts Report.Impression.Rewarded objects to and from JSON with Moshi, handing each field's
 * value to a per-type adapter taken from the Moshi instance at construction. fromJson reads keys
 * in any order into locals and checks the required ones. It then builds the object through either
 * the plain constructor or a reflective default-argument constructor cached in constructorRef, and
 * afterwards assigns id and time as properties. toJson writes every field under a fixed key order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression.Rewarded
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class `Report_Impression_RewardedJsonAdapter`(
	moshi: Moshi,
): JsonAdapter<Rewarded>() {
	/**
	 * Each name's position is the index selectName returns, so this order must match the when
	 * branches in fromJson; inserting a name shifts every later index.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>("requestId",
	      "waterfallId", "zoneId", "configId", "connectionType", "adNetwork", "subNetwork",
	      "requestResponseLatency", "privacySettings", "id", "time"))

	/**
	 * One String adapter serves the required string fields requestId, waterfallId, zoneId,
	 * configId and id; the name argument only labels the adapter.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

	private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

	private val nullableNameAdapter: JsonAdapter<Name?> = moshi.adapter(Name::class.java,
      emptySet(), "adNetwork")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

	/**
	 * Shared by requestResponseLatency and time.
	 */
	private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

	private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

	@Volatile
	private var constructorRef: Constructor<Rewarded>? = null

	public override fun toString(): String = buildString(48) {
			append("GeneratedJsonAdapter(").append("Report.Impression.Rewarded").append(')') }

	public override fun fromJson(reader: JsonReader): Rewarded {
		var requestId: String? = null
		var waterfallId: String? = null
		var zoneId: String? = null
		var configId: String? = null
		var connectionType: NetworkType2? = null
		var adNetwork: Name? = null
		var subNetwork: String? = null
		var requestResponseLatency: Time? = null
		var privacySettings: PrivacySettings? = null
		var id: String? = null
		var time: Time? = null
		// Every bit set means every defaultable parameter should take its default. Bit 8 maps to
		// privacySettings, the ninth constructor parameter, and it is the only bit this method
		// clears.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are skipped together with their values, so extra JSON fields
					// never fail the read.
					reader.skipName()
					reader.skipValue()
				}
				// A key given twice keeps its last value. A present key with a null value fails
				// here through unexpectedNull, while an absent key fails later through
				// missingProperty.
				0 -> {
					requestId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("requestId", "requestId", reader)
				}
				1 -> {
					waterfallId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("waterfallId", "waterfallId", reader)
				}
				2 -> {
					zoneId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("zoneId", "zoneId", reader)
				}
				3 -> {
					configId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("configId", "configId", reader)
				}
				4 -> {
					connectionType = connectionTypeAdapter.fromJson(reader) ?:
              throw unexpectedNull("connectionType", "connectionType", reader)
				}
				// adNetwork and subNetwork accept both null and absence, and either leaves them
				// null.
				5 -> {
					adNetwork = nullableNameAdapter.fromJson(reader)
				}
				6 -> {
					subNetwork = nullableStringAdapter.fromJson(reader)
				}
				7 -> {
					requestResponseLatency = timeAdapter.fromJson(reader) ?:
              throw unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
				}
				8 -> {
					privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw unexpectedNull("privacySettings", "privacySettings", reader)
					// privacySettings has a default value; clear its bit once it is present
					mask0 = mask0 and 0xfffffeff.toInt()
				}
				9 -> {
					id = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("id", "id", reader)
				}
				10 -> {
					time = timeAdapter.fromJson(reader) ?:
              throw unexpectedNull("time", "time", reader)
				}
				else -> Unit
			}
		}
		reader.endObject()
		val result: Rewarded
		// This is equal only when privacySettings was read. For example, -1 and 0xfffffeff clears
		// bit 8 to give 0xfffffeff, so the direct constructor call fits. If privacySettings was
		// absent, mask0 stays -1 and the other branch lets the class supply its default.
		if (mask0 == 0xfffffeff.toInt()) {
				// The cast holds because bit 8 is cleared only after a non-null privacySettings
				// has been assigned.
				result = Rewarded(
					requestId = requestId ?: throw missingProperty("requestId", "requestId", reader),
					waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
					zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
					configId = configId ?: throw missingProperty("configId", "configId", reader),
					connectionType = connectionType ?: throw missingProperty("connectionType", "connectionType", reader),
					adNetwork = adNetwork,
					subNetwork = subNetwork,
					requestResponseLatency = requestResponseLatency ?: throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
					privacySettings = privacySettings as PrivacySettings,
				)
			} else {
				// The parameter list ends with an Int mask and a marker, matching Kotlin's
				// default-argument constructor. A set bit in mask0 makes it ignore the passed
				// value and use the default, so privacySettings may be passed as null here.
				@Suppress("UNCHECKED_CAST")
				val localConstructor: Constructor<Rewarded> = this.constructorRef ?:
            Rewarded::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, NetworkType2::class.java, Name::class.java,
            String::class.java, Time::class.java, PrivacySettings::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
						this.constructorRef = it
						}
				result = localConstructor.newInstance(
			requestId ?: throw missingProperty("requestId", "requestId", reader),
			waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
			zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
			configId ?: throw missingProperty("configId", "configId", reader),
			connectionType ?: throw missingProperty("connectionType", "connectionType", reader),
			adNetwork,
			subNetwork,
			requestResponseLatency ?: throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
			privacySettings,
			mask0,
			null
      )
			}
		// id and time are not constructor parameters; when they are absent from the JSON, the
		// object keeps the values it got on construction.
		result.id = id ?: result.id
		result.time = time ?: result.time
		return result
	}

	/**
	 * Writes all eleven keys in the same order as options; adNetwork and subNetwork go through
	 * nullable adapters, so their null values are passed on to the writer.
	 */
	public override fun toJson(writer: JsonWriter, value: Rewarded?): Unit {
		// Null objects are rejected here; callers that need them wrap this adapter with nullSafe.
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
		nullableNameAdapter.toJson(writer, value.adNetwork)

		writer.name("subNetwork")
		nullableStringAdapter.toJson(writer, value.subNetwork)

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
}
