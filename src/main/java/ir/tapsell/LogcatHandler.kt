/*
 * Forwards SDK log items to Android Logcat. Each item is first checked against a threshold level
 * and dropped if it falls below it. It is then given a tag and a message, whose detail depends on
 * development mode and config flags. Finally it is written with the Log method matching its level,
 * passing the throwable when there is one.
 */
package ir.tapsell

import android.util.Log
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.development
import ir.tapsell.internal.log.LogHandler
import ir.tapsell.internal.log.LogLevel.DEBUG
import ir.tapsell.internal.log.LogLevel.ERROR
import ir.tapsell.internal.log.LogLevel.INFO
import ir.tapsell.internal.log.LogLevel.TRACE
import ir.tapsell.internal.log.LogLevel.WARN
import ir.tapsell.internal.log.LogLevel.WTF
import ir.tapsell.internal.log.TapsellLogger

class LogcatHandler(
    private val config: TapsellConfig
) : LogHandler {
    override fun onLog(logItem: TapsellLogger.LogItem) {
        // Development mode always uses TRACE as the threshold; otherwise the threshold comes from
        // config.
        val logLevel = if (development()) TRACE else config.getLogcatLogLevel()
        // When an item sets its own Logcat level, that level replaces the item's level both for
        // filtering and for choosing the Log method.
        val logCatLogLevel = logItem.logCatLevel ?: logItem.level

        // Items whose level compares below the threshold are dropped; an item at exactly the
        // threshold is logged.
        if (logLevel > logCatLogLevel) {
            return
        }

        // The item's tags go into the Logcat tag, joined with " , ", only in development or when
        // data logging is enabled.
        var tag = if (development() || config.getLogcatLogDataEnabled()) {
            "Tapsell ${logItem.tags.joinToString(separator = " , ")}"
        } else {
            "Tapsell"
        }
        // Logcat tags are cut to 23 characters; for example, "Tapsell Ads , Network" has 21
        // characters and stays whole.
        tag = if (tag.length > 23) tag.substring(0, 23) else tag

        val throwable = logItem.throwable
        var message = logItem.message

        // An item that forces data inclusion gets its data appended even when data logging is off.
        if ((development() || config.getLogcatLogDataEnabled()) || logItem.logCatForceDataInclusion) {
            message = "$message  ${logItem.logData}"
        }

        when {
            throwable != null -> {
                when (logCatLogLevel) {
                    TRACE -> Log.v(tag, message, throwable)
                    DEBUG -> Log.d(tag, message, throwable)
                    INFO -> Log.i(tag, message, throwable)
                    WARN -> Log.w(tag, message, throwable)
                    ERROR -> Log.e(tag, message, throwable)
                    // When the message is null, the wtf overload that takes only the throwable is
                    // used.
                    WTF -> message?.let { Log.wtf(tag, message, throwable) } ?: Log.wtf(
                        tag,
                        throwable
                    )
                    else -> Unit
                }
            }
            else -> {
                when (logCatLogLevel) {
                    // A null message becomes an empty string because these overloads need a
                    // non-null message.
                    TRACE -> Log.v(tag, message.orEmpty())
                    DEBUG -> Log.d(tag, message.orEmpty())
                    INFO -> Log.i(tag, message.orEmpty())
                    WARN -> Log.w(tag, message.orEmpty())
                    ERROR -> Log.e(tag, message.orEmpty())
                    WTF -> Log.wtf(tag, message.orEmpty())
                    else -> Unit
                }
            }
        }
    }
}
