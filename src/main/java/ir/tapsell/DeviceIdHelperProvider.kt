/*
 * Builds one DeviceIdHelper from the shared context and advertising-info provider on the first
 * get().
 */
package ir.tapsell

import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.common.di.Provider

/**
 * Lazily creates and caches the shared [DeviceIdHelper] instance
 */
internal object DeviceIdHelperProvider : Provider<DeviceIdHelper> {
    var instance: DeviceIdHelper? = null

    override fun get(): DeviceIdHelper {
        // Because instance is a public var, assigning it replaces the cached helper, and setting
        // it to null forces a rebuild.
        return instance ?: DeviceIdHelper(ContextHolder.get(), AdvertisingInfoProviderHolder.get()).also { instance = it }
    }
}
