package ir.tapsell

import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.common.di.Provider

/**
 * Lazily creates and caches the shared [DeviceIdHelper] instance
 */
internal object DeviceIdHelperProvider : Provider<DeviceIdHelper> {
    private lateinit var instance: DeviceIdHelper

    override fun get(): DeviceIdHelper {
        if (!::instance.isInitialized) {
            // Needs the context and advertising info, so both must be obtainable on first use.
            instance = DeviceIdHelper(ContextHolder.get(), AdvertisingInfoProviderHolder.get())
        }
        return instance
    }
}
