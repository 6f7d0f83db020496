package ir.tapsell.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal object MoshiAdapters {
    /**
     * The adapter for [type], looked up for the property [propertyName]; [text] is the lookup
     * written out, for reading the generated adapters.
     */
    fun <T> adapter(moshi: Moshi, type: Type, propertyName: String, text: String): JsonAdapter<T> =
        moshi.adapter(type, emptySet(), propertyName)
}
