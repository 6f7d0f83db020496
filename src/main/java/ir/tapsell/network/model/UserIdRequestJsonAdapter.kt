package ir.tapsell.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * deviceInfo is the only key read. It must be present and non-null, or reading throws.
 */
internal class UserIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdRequest>() {
    private val options = JsonReader.Options.of("deviceInfo")

    private val deviceInfoModelAdapter =
        moshi.adapter<DeviceInfoModel>(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): UserIdRequest {
        var deviceInfo: DeviceInfoModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any other key has both its name and its value skipped, so the reader stays aligned.
            when (reader.selectName(options)) {
                0 -> deviceInfo = deviceInfoModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs after endObject, so the whole object is consumed before it
        // can throw.
        return UserIdRequest(deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader))
    }

    override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceInfo")
        deviceInfoModelAdapter.toJson(writer, value.deviceInfo)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(UserIdRequest)"
}
