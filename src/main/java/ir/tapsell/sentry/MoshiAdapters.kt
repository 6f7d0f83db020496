package ir.tapsell.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * No qualifier annotations are passed, so the lookup always gets the unqualified adapter for the
 * type.
 */
internal object MoshiAdapters {
    /**
     * The adapter for [type], looked up for the property [propertyName]. [text] only repeats the
     * lookup as the adapters write it; it takes no part.
     */
    fun <T> adapter(moshi: Moshi, type: Type, propertyName: String, text: String): JsonAdapter<T> =
        moshi.adapter(type, emptySet(), propertyName)
}
