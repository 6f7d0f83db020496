/*
 * Lazily builds the shared SdkConfigManager from the other providers. Each of those supplies its
 * own shared dependency, so the first get here may also create them. The result is cached in
 * instance.
 */
package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal class SdkConfigManagerHolder {
    companion object : Provider<SdkConfigManager> {
        /**
         * Created on the first read unless assigned before.
         */
        var instance: SdkConfigManager? = null

        /**
         * Arguments follow the constructor order: scheduler, courier, config, lifecycle, user-ID
         * updater.
         */
        override fun get(): SdkConfigManager = instance ?: SdkConfigManager(
                TaskSchedulerProvider.get(),
                NetworkCourierProvider.provider.get(),
                TapsellConfigProvider.get(),
                CoreLifecycleHolder.get(),
                UserIdUpdaterProvider.provider.get()
            ).also { instance = it }
    }
}
