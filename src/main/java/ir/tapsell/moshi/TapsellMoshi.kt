/*
 * Wraps a replaceable Moshi that starts with the response, time and date adapters, and serves
 * adapters and JSON conversion from it. The enhance methods rebuild the shared instance and swap
 * it in, so adapters fetched later see the added factories. extend instead returns a separate
 * wrapper and leaves this one unchanged.
 */
package ir.tapsell.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import ir.tapsell.ResponseAdapterFactory
import ir.tapsell.internal.TapsellException
import ir.tapsell.utils.common.TimeAdapterFactory

import java.lang.reflect.Type

class TapsellMoshi(var moshi: Moshi) {
    constructor() : this(
        Moshi.Builder()
            .add(ResponseAdapterFactory())
            .add(TimeAdapterFactory)
            .add(DateAdapter())
            .build()
    )

    inline fun enhance(enhancer: Moshi.Builder.() -> Unit) {
        // Moshi is immutable, so newBuilder copies the current factories and the rebuilt instance
        // replaces the field, while adapters taken earlier keep the old setup.
        moshi = moshi.newBuilder().apply(enhancer).build()
    }

    /**
     * Adds the enhancement's adapter factory to the shared Moshi, as [enhance] above.
     */
    fun enhance(enhancement: TapsellMoshiProviderEnhancement) = enhance { add(enhancement.factory) }

    /**
     * Something that adds its own adapters to the shared Moshi.
     */
    interface TapsellMoshiProviderEnhancement {
        val factory: JsonAdapter.Factory
    }

    inline fun extend(enhancer: Moshi.Builder.() -> Unit): TapsellMoshi {
        return TapsellMoshi(moshi.newBuilder().apply(enhancer).build())
    }

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)

    fun <T> fromJson(type: Class<T>, value: String): T {
        // A JSON null literal decodes to null and is reported as a failure, the same as any
        // unusable result.
        return adapter(type).fromJson(value)
            ?: throw TapsellException("Unable to deserialize ${type.simpleName} value.")
    }

    fun <T> toJson(type: Class<T>, value: T): String {
        return adapter(type).toJson(value)
            ?: throw TapsellException("Unable to serialize ${type.simpleName} value.")
    }
}
