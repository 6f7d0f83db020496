/*
 * Lazily creates one InitRetryState from the held lifecycle and context and caches it, so every
 * caller shares one retry counter.
 */
package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal class InitRetryStateProvider {
    companion object : Provider<InitRetryState> {
        var instance: InitRetryState? = null

        override fun get(): InitRetryState = instance ?: InitRetryState(CoreLifecycleHolder.get(), ContextHolder.get()).also { instance = it }
    }
}
