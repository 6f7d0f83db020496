/*
 * Lazily creates one LogcatHandler built from the shared config and caches it, so later calls
 * return the same handler.
 */
package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal class LogcatHandlerProvider {
    companion object : Provider<LogcatHandler> {
        var instance: LogcatHandler? = null

        override fun get(): LogcatHandler = instance ?: LogcatHandler(TapsellConfigProvider.get()).also { instance = it }
    }
}
