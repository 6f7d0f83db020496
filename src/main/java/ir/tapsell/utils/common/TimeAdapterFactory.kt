package ir.tapsell.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Writes a [Time] as its milliseconds and reads it back from them.
 */
object TimeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories for every type except Time.
        if (type != Time::class.java) return null
        return object : JsonAdapter<Time>() {
            /**
             * Reads a plain millisecond count, e.g. 1500 becomes 1500 ms.
             */
            override fun fromJson(reader: JsonReader): Time = reader.nextLong().millis()

            override fun toJson(writer: JsonWriter, value: Time?) {
                writer.value(value?.toMillis())
            }
        }.nullSafe()
    }
}
