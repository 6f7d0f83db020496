/*
 * Reads and writes a Report.Revenue as a JSON object with twelve named keys. fromJson matches each
 * key by its index in options and hands the value to the adapter for that type. It throws on an
 * explicit null for every field except adNetwork and subNetwork, and after the object ends it
 * throws for any required key that never appeared. privacySettings may be absent, so a bit mask
 * decides between the plain constructor and a reflectively found defaults constructor cached in
 * constructorRef. id and time are assigned after construction, and toJson writes all twelve keys
 * in the same order as options.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.MoshiAdapterFactory
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.StringBuilderUtils
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class Report_RevenueJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Revenue>() {
    /**
     * Volatile so a constructor looked up on one thread is seen by others; two threads racing here
     * at worst both perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Revenue>? = null

        /**
         * Order matters: selectName returns the position in this list, and the when branches in
         * fromJson are keyed on those positions, so adding or moving a name means renumbering
         * them.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
                "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency",
                "waterfallId", "revenue", "privacySettings", "id", "time")

        /**
         * Shared by requestId, zoneId, configId, waterfallId and id; subNetwork uses its own
         * instance and is read without a null check.
         */
        private val stringAdapter: JsonAdapter<String> = MoshiAdapterFactory.adapter(moshi,
                String::class.java, "requestId", "moshi.adapter(String::cl…Set(),\n      \"requestId\")")

        private val connectionTypeAdapter: JsonAdapter<NetworkType2> = MoshiAdapterFactory.adapter(moshi,
                NetworkType2::class.java, "connectionType", "moshi.adapter(NetworkTyp…ySet(), \"connectionType\")")

        private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
                MoshiAdapterFactory.adapter(moshi, AdNetwork.Name::class.java, "adNetwork", "moshi.adapter(AdNetwork.… emptySet(), \"adNetwork\")")

        private val subNetworkAdapter: JsonAdapter<String> = MoshiAdapterFactory.adapter(moshi,
                String::class.java, "subNetwork", "moshi.adapter(String::cl…emptySet(), \"subNetwork\")")

        /**
         * Serves both requestResponseLatency and time.
         */
        private val timeAdapter: JsonAdapter<Time> = MoshiAdapterFactory.adapter(moshi,
                Time::class.java, "requestResponseLatency",
                "moshi.adapter(Time::clas…\"requestResponseLatency\")")

        private val revenueAdapter: JsonAdapter<AdRevenue> = MoshiAdapterFactory.adapter(moshi,
                AdRevenue::class.java, "revenue", "moshi.adapter(AdRevenue:…   emptySet(), \"revenue\")")

        private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = MoshiAdapterFactory.adapter(moshi,
                PrivacySettings::class.java, "privacySettings", "moshi.adapter(PrivacySet…Set(), \"privacySettings\")")

    override fun fromJson(reader: JsonReader): Report.Revenue {
        reader.beginObject()
        // Each bit still set marks a constructor parameter that falls back to its default value
        var mask = -1
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var revenue: AdRevenue? = null
        var privacySettings: PrivacySettings? = null
        var id: String? = null
        var time: Time? = null
        while (reader.hasNext()) {
            // Unknown names give -1; if a name appears twice, the later value overwrites the
            // earlier one.
            when(reader.selectName(this.options)) {
                // An explicit null throws here at once, e.g. {"requestId":null}, while an absent
                // key is only caught after endObject by missingProperty.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                        "zoneId", reader)
                2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
                        "configId", reader)
                3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("connectionType", "connectionType", reader)
                // adNetwork and subNetwork accept null and stay null if absent, since no check
                // follows them here or at construction.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                7 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("waterfallId", "waterfallId", reader)
                8 -> revenue = revenueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "revenue", "revenue", reader)
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("privacySettings", "privacySettings", reader)
                    // Clearing bit 9 turns -1 (0xFFFFFFFF) into 0xFFFFFDFF, which equals
                    // 0x200.inv(), the value the constructor choice below compares against.
                    mask = mask and 0x200.inv()
                }
                10 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                11 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their values, so extra fields in
                    // the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val report: Report.Revenue
        // True only when privacySettings was present; every default-backed parameter then has a
        // value, so the ordinary constructor is called directly.
        if (mask == 0x200.inv()) {
            report = Report.Revenue(requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader), configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
                    adNetwork, subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
                    privacySettings as PrivacySettings)
        } else {
            // Without privacySettings, the Kotlin defaults constructor (extra Int mask and
            // DefaultConstructorMarker parameters) is looked up once by reflection and reused; the
            // still-set bit 9 makes it fill privacySettings with its declared default, and null is
            // passed for the marker.
            val localConstructor: Constructor<Report.Revenue> = this.constructorRef
                    ?: Report.Revenue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, NetworkType2::class.java, AdNetwork.Name::class.java,
                            String::class.java, Time::class.java, String::class.java, AdRevenue::class.java,
                            PrivacySettings::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required fields are checked in argument order, so an empty object fails on requestId
            // first.
            report = localConstructor.newInstance(requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader), configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
                    adNetwork, subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
                    privacySettings, mask, null)
        }
        // id and time are not constructor parameters; when the JSON lacks them, the values the
        // object already holds after construction are kept.
        report.id = id ?: report.id
        report.time = time ?: report.time
        return report
    }

    /**
     * A null value is rejected rather than written; callers must wrap the adapter with nullSafe to
     * emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Revenue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes every key in options order, so output read back by fromJson fills all fields
            // and takes the direct-constructor path.
            writer.beginObject()
            writer.name("requestId")
            this.stringAdapter.toJson(writer, value_.requestId)
            writer.name("zoneId")
            this.stringAdapter.toJson(writer, value_.zoneId)
            writer.name("configId")
            this.stringAdapter.toJson(writer, value_.configId)
            writer.name("connectionType")
            this.connectionTypeAdapter.toJson(writer, value_.connectionType)
            writer.name("adNetwork")
            this.adNetworkAdapter.toJson(writer, value_.adNetwork)
            writer.name("subNetwork")
            this.subNetworkAdapter.toJson(writer, value_.subNetwork)
            writer.name("requestResponseLatency")
            this.timeAdapter.toJson(writer, value_.requestResponseLatency)
            writer.name("waterfallId")
            this.stringAdapter.toJson(writer, value_.waterfallId)
            writer.name("revenue")
            this.revenueAdapter.toJson(writer, value_.revenue)
            writer.name("privacySettings")
            this.privacySettingsAdapter.toJson(writer, value_.privacySettings)
            writer.name("id")
            this.stringAdapter.toJson(writer, value_.id)
            writer.name("time")
            this.timeAdapter.toJson(writer, value_.time)
            writer.endObject()
        }
    }

    /**
     * Returns a fixed label naming the adapted type Report.Revenue.
     */
    override fun toString(): String {
        return StringBuilderUtils.appendAndGet(StringBuilder(36), "GeneratedJsonAdapter(", "Report.Revenue", ')',
                "StringBuilder(capacity).…builderAction).toString()")
    }
}
