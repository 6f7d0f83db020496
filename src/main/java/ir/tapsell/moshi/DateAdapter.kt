package ir.tapsell.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Writes a [Date] as its epoch milliseconds.
 */
class DateAdapter {
    @ToJson
    fun toJson(date: Date): Long = date.time

    /**
     * This is the inverse of toJson, so 1000 reads back as one second past the epoch.
     */
    @FromJson
    fun fromJson(millis: Long): Date = Date(millis)
}
