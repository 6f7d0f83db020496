package ir.tapsell

import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.di.Provider

/**
 * Lazily creates and caches the shared [TapsellMoshi] instance
 */
internal object TapsellMoshiProvider : Provider<TapsellMoshi> {
    var moshi: TapsellMoshi? = null

    /**
     * The check and the assignment are not synchronized, so concurrent first calls may each create
     * an instance.
     */
    override fun get(): TapsellMoshi {
        return moshi ?: TapsellMoshi().also { moshi = it }
    }
}
