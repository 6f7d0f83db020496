package ir.tapsell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads untyped JSON values (config maps) with whole numbers as Long instead of Double, so
 * integer, long and time settings read back as the numbers they are.
 */
internal class ResponseAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only untyped values are handled here; typed fields keep their own adapters.
        if (type != Any::class.java) return null
        // nextAdapter skips this factory, so the delegate is Moshi's standard adapter and this
        // adapter never calls itself.
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? = wholeNumbersAsLong(delegate.fromJson(reader))

            override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
        }
    }

    /**
     * For example, 3.0 becomes 3L and 2.5 stays a Double. Maps and lists are converted all the way
     * down. Values at or beyond Long.MAX_VALUE stay Double.
     */
    private fun wholeNumbersAsLong(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < Long.MAX_VALUE) value.toLong() else value
        is Map<*, *> -> value.mapValues { wholeNumbersAsLong(it.value) }
        is List<*> -> value.map { wholeNumbersAsLong(it) }
        else -> value
    }
}
