package ir.tapsell

import ir.tapsell.utils.common.di.Provider

/**
 * Holds a single shared InitRetryState in a mutable companion field.
 */
internal class InitRetryStateProvider : Provider<InitRetryState> {
    companion object {
        var instance: InitRetryState? = null
    }
}
