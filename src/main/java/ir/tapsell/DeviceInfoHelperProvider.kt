package ir.tapsell

import ir.tapsell.utils.DeviceInfoHelper
import ir.tapsell.utils.common.di.Provider

/**
 * Lazily creates and caches the shared [DeviceInfoHelper] instance
 */
internal object DeviceInfoHelperProvider : Provider<DeviceInfoHelper> {
    var instance: DeviceInfoHelper? = null

    override fun get(): DeviceInfoHelper {
        // Needs ContextHolder to be ready on first use.
        return instance ?: DeviceInfoHelper(ContextHolder.get()).also { instance = it }
    }
}
