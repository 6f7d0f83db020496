package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads every key as optional: an absent key keeps the property's default.
 */
internal class UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserModel>() {
    /**
     * The when branches depend on this order: "id" is 0 and "ip_address" is 1.
     */
    private val options = JsonReader.Options.of("id", "ip_address")

    /**
     * One String adapter serves both fields.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): UserModel {
        val value = UserModel()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value.id = stringAdapter.fromJson(reader)
                // The "ip_address" key fills ipAddress. An absent key leaves it null.
                1 -> value.ipAddress = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value: UserModel?) {
        // A null UserModel cannot be written without wrapping the adapter in nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("ip_address")
        stringAdapter.toJson(writer, value.ipAddress)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(UserModel)"
}
