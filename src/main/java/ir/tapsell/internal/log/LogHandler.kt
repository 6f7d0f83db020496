/*
 * Sink that receives log items one call at a time.
 */
package ir.tapsell.internal.log

interface LogHandler {
    fun onLog(logItem: TapsellLogger.LogItem)
}
