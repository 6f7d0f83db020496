package ir.tapsell

import ir.tapsell.internal.TapsellStorage
import ir.tapsell.utils.common.di.Provider

/**
 * Lazily creates and caches the shared [TapsellStorage] instance
 */
internal object TapsellStorageProvider : Provider<TapsellStorage> {
    private lateinit var instance: TapsellStorage

    override fun get(): TapsellStorage {
        if (!::instance.isInitialized) {
            // Builds on the shared Moshi and context, so ContextHolder must be ready before the
            // first call.
            instance = TapsellStorage(TapsellMoshiProvider.get(), ContextHolder.get())
        }
        return instance
    }
}
