package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal class AdvertisingInfoProviderHolder : Provider<AdvertisingInfoProvider> {
    companion object {
        /**
         * Must be assigned before the first read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AdvertisingInfoProvider
    }
}
