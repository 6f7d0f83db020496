/*
 * Lazily supplies one shared AdvertisingInfoProvider built with ContextHolder's context. It caches
 * the provider in instance so later get calls reuse it. Assigning instance first replaces the
 * default.
 */
package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal class AdvertisingInfoProviderHolder {
    companion object : Provider<AdvertisingInfoProvider> {
        /**
         * Created on the first read unless assigned before.
         */
        var instance: AdvertisingInfoProvider? = null

        override fun get(): AdvertisingInfoProvider = instance ?: AdvertisingInfoProvider(ContextHolder.get()).also { instance = it }
    }
}
