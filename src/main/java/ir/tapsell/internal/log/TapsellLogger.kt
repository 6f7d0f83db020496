package ir.tapsell.internal.log

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Builds log items and hands each one to every registered [LogHandler] on the calling thread.
 */
open class TapsellLogger {
    private val handlers = CopyOnWriteArrayList<LogHandler>()

    internal val logHandlers: Collection<LogHandler>
        get() = handlers

    internal fun addHandler(handler: LogHandler) {
        handlers.addIfAbsent(handler)
    }

    internal fun removeHandler(handler: LogHandler) {
        handlers.remove(handler)
    }

    class LogItem(
        val level: LogLevel,
        val message: String?,
        val tags: Set<String>,
        val throwable: Throwable?,
        val logData: Map<String, Any?>,
        val logCatLevel: LogLevel? = null,
        val logCatForceDataInclusion: Boolean = false,
        val forceReport: Boolean = false,
        val forceNotReport: Boolean = false,
    )

    /**
     * A log item built step by step; nothing is handled until [log] is called.
     */
    inner class LogBuilder(private val level: LogLevel) {
        private var message: String? = null
        private val tags = linkedSetOf<String>()
        private var throwable: Throwable? = null
        private val logData = linkedMapOf<String, Any?>()
        private var logCatLevel: LogLevel? = null
        private var forceLogCatData = false
        private var forceNotReport = false

        fun message(message: String?) = apply { this.message = message }

        fun withTag(vararg tags: String) = apply { this.tags += tags }

        fun withError(throwable: Throwable?) = apply { this.throwable = throwable }

        fun withData(key: String, value: Any?) = apply { logData[key] = value }

        fun useLogCatLevel(level: LogLevel) = apply { logCatLevel = level }

        fun forceLogCatLogDataInclusion() = apply { forceLogCatData = true }

        fun doNotReportToSentry() = apply { forceNotReport = true }

        fun log() = dispatch(
            LogItem(level, message, tags, throwable, logData, logCatLevel, forceLogCatData,
                forceNotReport = forceNotReport)
        )
    }

    val info get() = LogBuilder(LogLevel.INFO)
    val warn get() = LogBuilder(LogLevel.WARN)
    val error get() = LogBuilder(LogLevel.ERROR)

    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, arrayOf(tag), message, null, data)

    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, arrayOf(tag), message, null, data)

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, arrayOf(tag), message, null, data)

    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, arrayOf(tag), message, null, data)
    fun error(tag1: String, tag2: String, message: String) = log(LogLevel.ERROR, arrayOf(tag1, tag2), message, null, emptyArray())
    fun error(tag: String, throwable: Throwable) = log(LogLevel.ERROR, arrayOf(tag), null, throwable, emptyArray())
    fun error(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, arrayOf(tag), message, throwable, data)

    fun wtf(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, arrayOf(tag), message, throwable, data)

    private fun log(level: LogLevel, tags: Array<String>, message: String?, throwable: Throwable?, data: Array<out Pair<String, Any?>>) =
        LogBuilder(level).withTag(*tags).message(message).withError(throwable).apply { data.forEach { withData(it.first, it.second) } }.log()

    private fun dispatch(item: LogItem) {
        handlers.forEach { it.onLog(item) }
    }
}

/**
 * The SDK's logger.
 */
object Tlog : TapsellLogger()
