/*
 * Supplies the shared TapsellConfig, building it on first use from the shared Moshi instance and
 * storage. Other code can assign instance directly before first use.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.utils.common.di.Provider

object TapsellConfigProvider : Provider<TapsellConfig> {

    lateinit var instance: TapsellConfig

    override fun get(): TapsellConfig {
        // The lateinit check makes an assigned instance win, and builds one only when nothing was
        // set.
        if (!::instance.isInitialized) {
            val moshi = TapsellMoshiProvider.get()
            instance = TapsellConfig(moshi, TapsellStorageProvider.get())
        }

        return instance
    }


}
