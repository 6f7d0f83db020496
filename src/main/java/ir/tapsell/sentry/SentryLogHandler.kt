package ir.tapsell.sentry

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.LogHandler
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.log.TapsellLogger
import ir.tapsell.internal.log.Tlog
import ir.tapsell.utils.common.callBy

/**
 * A log handler that reports Tlog messages at or above the configured level,
 * or ones forced to be reported, to sentry.
 */
internal class SentryLogHandler(
    private val eventPoster: EventPoster,
    private val tapsellConfig: TapsellConfig
) : LogHandler {

    /**
     * Starts at WTF so only the most severe logs are reported until config says otherwise.
     */
    private var minLevel = LogLevel.WTF
    private var registered = false

    /**
     * Safe to call repeatedly; the registered flag stops the handler being added to Tlog twice.
     */
    fun refreshConfig() {
        tapsellConfig.getBoolean(
            "sentryLoggingEnabled",
            true
        ).let { isEnabled ->
            if (isEnabled) {
                if (!registered) {
                    Tlog.addHandler(this)
                    registered = true
                }
                // An empty, missing or unknown level falls back to WTF.
                minLevel = tapsellConfig.getString(
                    "sentryLogLevel",
                    ""
                ).takeIf { it.isNotEmpty() }?.let {
                    runCatching { LogLevel.valueOf(it) }.getOrNull()
                } ?: LogLevel.WTF
            } else {
                Tlog.removeHandler(this)
                registered = false
            }
        }
    }

    /**
     * forceReport wins over everything; otherwise forceNotReport or a level below the threshold
     * drops the item.
     */
    override fun onLog(logItem: TapsellLogger.LogItem) {
        if (!logItem.forceReport && (logItem.forceNotReport || logItem.level < minLevel)) return

        // The event is sent with the item's own level, so its severity is reported as logged.
        eventPoster.postEvent(
            message = logItem.message,
            level = logItem.level,
            extraData = logItem.logData
                .filter { it.value != null }
                .map { it.key to it.value!! }
                .toMap(),
            exception = logItem.throwable
        ).let { call ->
            call.callBy({ }, { })
        }
    }
}
