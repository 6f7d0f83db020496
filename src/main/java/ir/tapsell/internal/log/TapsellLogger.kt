package ir.tapsell.internal.log

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.utils.common.Time
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Builds log items and hands each one to every registered [LogHandler] on the calling thread.
 */
open class TapsellLogger {
    /**
     * Copy-on-write, so handlers can be added or removed while an item is dispatched; addIfAbsent
     * keeps one copy of each handler, so none gets an item twice.
     */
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
    open inner class LogBuilder(private val level: LogLevel) {
        private var message: String? = null
        private val tags = linkedSetOf<String>()
        private var throwable: Throwable? = null
        private val logData = linkedMapOf<String, Any?>()
        private var logCatLevel: LogLevel? = null
        private var forceLogCatData = false
        private var forceNotReport = false
        /**
         * Null unless aggregate was called; then this item is collected instead of dispatched on
         * its own.
         */
        private var aggregation: Triple<String, Time, AggregateBuilder.() -> Unit>? = null

        fun message(message: String?) = apply { this.message = message }

        fun withTag(vararg tags: String) = apply { this.tags += tags }

        fun withError(throwable: Throwable?) = apply { this.throwable = throwable }

        fun withData(key: String, value: Any?) = apply { logData[key] = value }

        fun useLogCatLevel(level: LogLevel) = apply { logCatLevel = level }

        fun forceLogCatLogDataInclusion() = apply { forceLogCatData = true }

        fun doNotReportToSentry() = apply { forceNotReport = true }

        /**
         * Items logged under the same key within the window go out as one item, which the block
         * builds from them (its logs).
         */
        fun aggregate(key: String, window: Time, block: AggregateBuilder.() -> Unit) = apply {
            aggregation = Triple(key, window, block)
        }

        fun log() {
            val item = LogItem(level, message, tags, throwable, logData, logCatLevel, forceLogCatData,
                forceNotReport = forceNotReport)
            // Without aggregation the item goes to every handler at once, on the calling thread.
            val (key, window, block) = aggregation ?: return dispatch(item)
            // Only the item that opens a key's list schedules the flush; later items within the
            // window just join the list.
            val first = synchronized(aggregated) {
                aggregated.getOrPut(key) { mutableListOf() }.let { it.add(item); it.size == 1 }
            }
            if (first) cpuExecutor(window) {
                // Removing the key ends the window, so an item logged after this starts a new list
                // and a new timer. Example: three logs under one key within the window give one
                // item whose logs holds all three.
                val logs = synchronized(aggregated) { aggregated.remove(key).orEmpty() }
                AggregateBuilder(level, logs).apply {
                    withTag(*tags.toTypedArray())
                    if (forceNotReport) doNotReportToSentry()
                    block()
                }.log()
            }
        }
    }

    inner class AggregateBuilder(level: LogLevel, val logs: List<LogItem>) : LogBuilder(level)

    /**
     * Guarded by synchronizing on the map itself, since the flush runs on cpuExecutor.
     */
    private val aggregated = mutableMapOf<String, MutableList<LogItem>>()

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

    /**
     * The short forms with more tags: (tag, tag2[, tag3], message[, throwable], key to value...);
     * the leading strings are the tags, the last of them the message.
     */
    fun trace(vararg parts: Any?) = log(LogLevel.TRACE, parts)

    fun debug(vararg parts: Any?) = log(LogLevel.DEBUG, parts)

    fun info(vararg parts: Any?) = log(LogLevel.INFO, parts)

    fun warn(vararg parts: Any?) = log(LogLevel.WARN, parts)

    fun error(vararg parts: Any?) = log(LogLevel.ERROR, parts)

    private fun log(level: LogLevel, parts: Array<out Any?>) {
        // Example: error("Ad", "Show", "failed", e, "zone" to z) gives tags Ad and Show, message
        // "failed", error e and data zone. Strings after the first non-string are not read. With a
        // single leading string there are no tags, and with none the message is null.
        val strings = parts.takeWhile { it is String }.map { it as String }
        LogBuilder(level).withTag(*strings.dropLast(1).toTypedArray()).message(strings.lastOrNull())
            .withError(parts.firstOrNull { it is Throwable } as Throwable?)
            .apply { parts.filterIsInstance<Pair<*, *>>().forEach { withData(it.first.toString(), it.second) } }
            .log()
    }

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
