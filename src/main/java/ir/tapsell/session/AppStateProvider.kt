package ir.tapsell.session

import ir.tapsell.session.lifecycle.AppState
import ir.tapsell.utils.common.di.Provider

/**
 * Every caller shares this one AppState, so the foreground flag written on resume and pause is the
 * one the end detector reads.
 */
internal object AppStateProvider : Provider<AppState> {
    val instance = AppState()

    override fun get() = instance
}
