package ir.tapsell

import ir.tapsell.utils.common.di.Provider

/**
 * Holds a single shared LogcatHandler in a mutable companion field.
 */
internal class LogcatHandlerProvider : Provider<LogcatHandler> {
    companion object {
        var instance: LogcatHandler? = null
    }
}
