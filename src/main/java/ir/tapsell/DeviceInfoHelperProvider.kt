package ir.tapsell

import ir.tapsell.utils.DeviceInfoHelper
import ir.tapsell.utils.common.di.Provider

/**
 * Lazily creates and caches the shared [DeviceInfoHelper] instance
 */
internal object DeviceInfoHelperProvider : Provider<DeviceInfoHelper> {
    private lateinit var instance: DeviceInfoHelper

    override fun get(): DeviceInfoHelper {
        if (!::instance.isInitialized) {
            // Needs ContextHolder to be ready on first use.
            instance = DeviceInfoHelper(ContextHolder.get())
        }
        return instance
    }
}
