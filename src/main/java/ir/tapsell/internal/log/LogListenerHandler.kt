/*
 * Adapts log items to a plain callback and passes levels as name strings. logCatLevel stays null
 * when the item has none, and tags and data pass through unchanged.
 */
package ir.tapsell.internal.log

internal class LogListenerHandler(
    private val callback: (
        message: String?,
        tags: Set<String>,
        logLevel: String,
        throwable: Throwable?,
        logCatLevel: String?,
        logData: Map<String, Any?>?,
    ) -> Unit,
) : LogHandler {
    override fun onLog(logItem: TapsellLogger.LogItem) {
        callback(
            logItem.message,
            logItem.tags,
            logItem.level.name,
            logItem.throwable,
            logItem.logCatLevel?.name,
            logItem.logData
        )
    }
}
