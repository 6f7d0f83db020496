/*
 * Converts Report.Fill objects to and from JSON objects with Moshi, passing each field to a
 * per-type adapter that is fetched once from the given Moshi instance. fromJson reads keys in any
 * order into local variables, matching names through a prebuilt options table. It then builds the
 * object through the normal constructor when privacySettings was read. When it was not read, it
 * uses a reflective default-argument constructor that takes a bitmask, so the class supplies that
 * default. id and time are not constructor arguments and are assigned after construction only when
 * present, while toJson writes every field in a fixed order and uses "response" as the key for
 * fillResponse.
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
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused")
class Report_FillJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Report.Fill>() {
    /**
     * The position of each name in this list is the number selectName returns, so the order must
     * match the when branches in fromJson; for example "response" sits at index 8, which fills
     * fillResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId",
            "zoneId", "configId", "connectionType", "adNetwork", "subNetwork",
            "requestResponseLatency", "waterfallId", "response", "result",
            "privacySettings", "id", "time")

    @Volatile
    private var constructorRef: Constructor<Report.Fill>? = null

    /**
     * Shared by requestId, zoneId, configId, waterfallId and id; the last argument is the field
     * name Moshi uses when it reports problems with this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
            moshi.adapter<NetworkType2>(NetworkType2::class.java,
                    emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java,
                    emptySet(), "adNetwork")

    /**
     * Same type as stringAdapter, but fromJson accepts a null from this one for subNetwork, while
     * the required string fields throw on null.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
            emptySet(), "requestResponseLatency")

    /**
     * The element type is given as a parameterized type because List::class.java alone would lose
     * AdNetworkFillResponse to erasure.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
            moshi.adapter<List<AdNetworkFillResponse>>(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
                    emptySet(), "fillResponse")

    private val resultAdapter: JsonAdapter<FillResult> =
            moshi.adapter<FillResult>(FillResult::class.java,
                    emptySet(), "result")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
            moshi.adapter<PrivacySettings>(PrivacySettings::class.java,
                    emptySet(), "privacySettings")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Report.Fill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: FillResult? = null
        var privacySettings: PrivacySettings? = null
        // A set bit i means constructor parameter i should take its default; starting at -1 marks
        // every parameter as defaulted, and only bit 10 (privacySettings) is ever cleared.
        var mask1 = -1
        var id: String? = null
        var time: Time? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required field fails here at once with
                // unexpectedNull, while a key that never appears is only caught after the loop, as
                // missingProperty.
                0 -> requestId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                        "requestId", reader)

                1 -> zoneId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                        "zoneId", reader)

                2 -> configId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
                        "configId", reader)

                3 -> connectionType = this.connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
                        "connectionType", reader)

                // adNetwork and subNetwork may be null or absent without error and are passed
                // through as they are.
                4 -> adNetwork = this.adNetworkAdapter.fromJson(reader)

                5 -> subNetwork = this.subNetworkAdapter.fromJson(reader)

                6 -> requestResponseLatency = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency",
                        "requestResponseLatency", reader)

                7 -> waterfallId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                        "waterfallId", reader)

                8 -> fillResponse = this.fillResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fillResponse", "response", reader)

                9 -> result = this.resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                        "result", reader)

                10 -> {
                    privacySettings = this.privacySettingsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // clear the default-value bit for privacySettings
                    mask1 = mask1 and 1.shl(10).inv()
                }

                11 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)

                12 -> time = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
            }
        }
        reader.endObject()
        // 1 shl 10 is 1024, so -1 with that bit cleared is -1025, which means privacySettings was
        // read as non-null. All arguments are then known, so the cast below cannot fail and the
        // plain constructor is used. Any other mask means privacySettings is still null and must
        // come from its default.
        return if (mask1 == -1025) {
            Report.Fill(requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType ?: throw Util.missingProperty("connectionType",
                            "connectionType", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                            "requestResponseLatency", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                    result ?: throw Util.missingProperty("result", "result", reader),
                    privacySettings as PrivacySettings
            ).also {
                // Assigned as properties after construction; if a key was absent, the value the
                // constructor gave that property is kept.
                id?.let { x -> it.id = x }
                time?.let { x -> it.time = x }
            }
        } else {
            // The parameter types mirror Report.Fill's constructor plus the Int mask and the
            // marker type; if the declared constructor parameters change, this lookup throws
            // NoSuchMethodException.
            val localConstructor = this.constructorRef
                    ?: Report.Fill::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType2::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    List::class.java,
                    FillResult::class.java,
                    PrivacySettings::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Required fields still throw missingProperty on this path. privacySettings is passed
            // as null, but its mask bit tells the constructor to use the default instead, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                    requestId
                            ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId
                            ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId
                            ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType
                            ?: throw Util.missingProperty("connectionType", "connectionType", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency
                            ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    waterfallId
                            ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    fillResponse
                            ?: throw Util.missingProperty("fillResponse", "response", reader),
                    result
                            ?: throw Util.missingProperty("result", "result", reader),
                    privacySettings,
                    mask1,
                    null)
                    .also {
                        id?.let { x -> it.id = x }
                        time?.let { x -> it.time = x }
                    }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Report.Fill?) {
        // A null value is rejected; callers that need to write null must wrap this adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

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
        // Written under "response", the same key fromJson reads into fillResponse, so the field
        // survives a round trip.
        writer.name("response")
        this.fillResponseAdapter.toJson(writer, value_.fillResponse)
        writer.name("result")
        this.resultAdapter.toJson(writer, value_.result)
        writer.name("privacySettings")
        this.privacySettingsAdapter.toJson(writer, value_.privacySettings)
        // id and time are written like the other fields, even though fromJson sets them separately
        // after construction.
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("time")
        this.timeAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    /**
     * Builds "GeneratedJsonAdapter(Report.Fill)", which is exactly 33 characters (21 + 11 + 1),
     * matching the builder's initial capacity.
     */
    override fun toString(): String =
            buildString(33) {
                append("GeneratedJsonAdapter(").append("Report.Fill").append(')')
            }
}
