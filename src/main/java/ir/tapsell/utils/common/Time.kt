/*
 * Represents a duration as an amount plus a TimeUnit, and does equality, ordering, hashing and
 * arithmetic on the value converted to milliseconds, so 60 seconds equals 1 minute. Sums and
 * differences always come back in milliseconds. Top-level extensions build values from Long and
 * Int counts and from the current wall-clock time, and bestRepresentation renders a value as
 * readable text.
 */
package ir.tapsell.utils.common

import java.util.concurrent.TimeUnit

class Time(val time: Long, val timeUnit: TimeUnit) {
    constructor(time: Int, timeUnit: TimeUnit) : this(time = time.toLong(), timeUnit = timeUnit)

    fun abs() = Time(Math.abs(time), timeUnit)

    operator fun compareTo(other: Time) = toMillis().compareTo(other.toMillis())

    override fun equals(other: Any?) = other is Time && toMillis() == other.toMillis()

    override fun hashCode() = toMillis().hashCode()

    operator fun minus(other: Time) = Time(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)

    operator fun plus(other: Time) = Time(toMillis() + other.toMillis(), TimeUnit.MILLISECONDS)

    /**
     * TimeUnit conversion truncates toward zero, so 36 hours gives 1 day.
     */
    fun toDays(): Long {
        return timeUnit.toDays(time)
    }

    fun toHours(): Long {
        return timeUnit.toHours(time)
    }

    fun toMillis(): Long {
        return timeUnit.toMillis(time)
    }

    fun toMinutes(): Long {
        return timeUnit.toMinutes(time)
    }

    fun toSeconds(): Long {
        return timeUnit.toSeconds(time)
    }

    override fun toString() = toMillis().toString()

    /**
     * Takes off days, hours, minutes, seconds and milliseconds in turn with division and
     * remainder, and appends only the nonzero parts: 90061001 ms gives "1 days 1 hours 1 minutes 1
     * seconds 1 milliseconds", while 3600000 ms gives " 1 hours" with a leading space.
     */
    fun bestRepresentation(): String {
        val allMillis = toMillis()
        if (allMillis == 0L) return "0"
        var result = ""
        var rem = allMillis
        val msInDay = 24 * 60 * 60 * 1000L
        val msInHour = 60 * 60 * 1000L
        val msInMinute = 60 * 1000L
        val msInSecond = 1000L

        val days = rem / msInDay
        if (days > 0) result += "$days days"
        rem %= msInDay

        val hours = rem / msInHour
        if (hours > 0) result += " $hours hours"
        rem %= msInHour

        val minutes = rem / msInMinute
        if (minutes > 0) result += " $minutes minutes"
        rem %= msInMinute

        val seconds = rem / msInSecond
        if (seconds > 0) result += " $seconds seconds"
        rem %= msInSecond

        if (rem > 0) result += " $rem milliseconds"
        return result
    }
}

fun Long.millis() = Time(this, TimeUnit.MILLISECONDS)

fun nowMillis() = System.currentTimeMillis()

/**
 * Raises the receiver to the exponent as doubles, then truncates to whole seconds: 2 with exponent
 * 3 gives 8 seconds.
 */
fun Int.secondsExponentialBackoff(exponent: Int): Time {
    val currentExponentialBackoffInSeconds =
        Time(Math.pow(this.toDouble(), exponent.toDouble()).toLong(), TimeUnit.SECONDS)
    return currentExponentialBackoffInSeconds
}

fun Long.seconds() = Time(this, TimeUnit.SECONDS)

fun now() = Time(nowMillis(), TimeUnit.MILLISECONDS)

fun Long.minutes() = Time(this, TimeUnit.MINUTES)

fun Long.hours() = Time(this, TimeUnit.HOURS)

fun Long.days() = Time(this, TimeUnit.DAYS)

@JvmName("millisOf")
fun millis(time: Long) = time.millis()

@JvmName("minutesOf")
fun minutes(time: Long) = time.minutes()

val Long.millis get() = millis()

val Int.seconds get() = toLong().seconds()
