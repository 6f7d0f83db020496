/*
 * Lazily builds one TapsellStorage from the shared serialization provider and context, and later
 * get() calls reuse it.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellStorage
import ir.tapsell.utils.common.di.Provider

/**
 * Lazily creates and caches the shared [TapsellStorage] instance
 */
internal object TapsellStorageProvider : Provider<TapsellStorage> {
    var storage: TapsellStorage? = null

    override fun get(): TapsellStorage {
        return storage ?: TapsellStorage(TapsellMoshiProvider.get(), ContextHolder.get()).also { storage = it }
    }
}
