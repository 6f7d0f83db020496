/*
 * Gets a Moshi adapter for the given type with no qualifier annotations, passing logId2 as Moshi's
 * field name.
 */
package ir.tapsell.mediation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object MoshiAdapterFactory {
    @JvmStatic
    fun <T> adapter(
        moshi: Moshi,
        autoBoxedType: Class<*>,
        logId2: String,
        logId: String
    ): JsonAdapter<T> = moshi.adapter<T>(autoBoxedType, emptySet(), logId2)
}
