/*
 * Converts AdNetworkFillResponse to and from JSON through Moshi, using one adapter per field and a
 * list adapter for nested sub-network results. fromJson accepts fields in any order and records in
 * a bit mask which defaulted fields arrived. It then calls the plain constructor when all of them
 * arrived, or the Kotlin defaults constructor through reflection when any is missing. toJson
 * writes every field in a fixed order.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class AdNetworkFillResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworkFillResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns, which the branches in
     * fromJson match as 0 to 4, so reordering requires changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "status", "latency",
            "errorMessage", "subNetworksResponse")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val statusAdapter: JsonAdapter<AdNetworkFillStatus> =
        moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

    private val latencyAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
            "latency")

    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Built from a parameterized List type, so each element is decoded with the adapter Moshi
     * gives for AdNetworkFillResponse, which allows nested sub-network trees.
     */
    private val subNetworksResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
            emptySet(), "subNetworksResponse")

    @Volatile
    private var constructorCache: Constructor<AdNetworkFillResponse>? = null
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("AdNetworkFillResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
        var name: String? = null
        var status: AdNetworkFillStatus? = null
        var latency: Time? = null
        var errorMessage: String? = null
        var subNetworksResponse: List<AdNetworkFillResponse>? = null
        // Starts with every bit set. Each defaulted field that is present clears its bit, and any
        // bit still set tells the defaults constructor to use that field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the value are both skipped, so unknown keys do not stop
                    // decoding.
                    reader.skipValue()
                }
                0 -> {
                    // Name has no default, so an explicit null fails here and a missing key fails
                    // after the loop.
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                    }
                1 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    // Mask clearing bit at 2's place
                    mask0 = mask0 and 2.inv()
                    }
                2 -> {
                    // Latency and errorMessage are nullable, so an explicit JSON null is stored
                    // and still clears the bit.
                    latency = latencyAdapter.fromJson(reader)
                    // Mask clearing bit at 4's place
                    mask0 = mask0 and 4.inv()
                    }
                3 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    // Mask clearing bit at 8's place
                    mask0 = mask0 and 8.inv()
                    }
                4 -> {
                    subNetworksResponse =
                            subNetworksResponseAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("subNetworksResponse", "subNetworksResponse",
                                    reader)
                    // Mask clearing bit at 16's place
                    mask0 = mask0 and 16.inv()
                    }
            }
        }
        reader.endObject()
        // Clearing bits 2, 4, 8 and 16 from -1 gives -31. This branch is taken only when status,
        // latency, errorMessage and subNetworksResponse all appeared, so the !! below cannot fail.
        return if (mask0 == -31) {
            // All parameters with defaults are set, invoke the constructor directly
            AdNetworkFillResponse(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                status = status!!,
                latency = latency,
                errorMessage = errorMessage,
                subNetworksResponse = subNetworksResponse!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?: AdNetworkFillResponse::class.java.getDeclaredConstructor(String::class.java,
                    AdNetworkFillStatus::class.java,
                    Time::class.java,
                    String::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorCache = it }
            // Example: JSON with only name and status clears just bit 2, leaving -3, so latency,
            // errorMessage and subNetworksResponse take their defaults; the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
                status,
                latency,
                errorMessage,
                subNetworksResponse,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all five keys in declaration order and rejects a null value, so nullable callers need
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AdNetworkFillResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("latency")
        latencyAdapter.toJson(writer, value.latency)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("subNetworksResponse")
        subNetworksResponseAdapter.toJson(writer, value.subNetworksResponse)
        writer.endObject()
    }
}
