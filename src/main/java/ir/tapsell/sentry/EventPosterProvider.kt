/*
 * Lazily builds one EventPoster from CoreComponentHolder.coreComponent, so that component must be
 * ready by the first get. It fills DeviceInfoProviderHolder and SentryCourierHolder only when they
 * are empty, so any instance already stored there is reused rather than replaced.
 */
package ir.tapsell.sentry

import android.content.Context
import ir.tapsell.utils.common.di.Provider

internal object EventPosterProvider : Provider<EventPoster> {
    private var instance: EventPoster? = null
    override fun get(): EventPoster {
        if (instance == null) {
            val context: Context = CoreComponentHolder.coreComponent.context()
            val deviceIdHelper = CoreComponentHolder.coreComponent.deviceIdHelper()
            val deviceInfoHelper = CoreComponentHolder.coreComponent.deviceInfoHelper()

            // Filled only when absent; a DeviceInfoProvider stored earlier by other code is kept.
            if (DeviceInfoProviderHolder.instance == null) DeviceInfoProviderHolder.instance =
                DeviceInfoProvider(
                    context = CoreComponentHolder.coreComponent.context(),
                    deviceInfoHelper = CoreComponentHolder.coreComponent.deviceInfoHelper()
                )
            val deviceInfoProvider: DeviceInfoProvider = DeviceInfoProviderHolder.instance!!

            val applicationInfoHelper = CoreComponentHolder.coreComponent.applicationInfoHelper()

            if (SentryCourierHolder.instance == null) SentryCourierHolder.instance = SentryCourier(
                moshi = CoreComponentHolder.coreComponent.tapsellMoshi()
            )
            val courier: SentryCourier = SentryCourierHolder.instance!!

            val config = CoreComponentHolder.coreComponent.tapsellConfig()

            instance = EventPoster(
                context,
                deviceIdHelper,
                deviceInfoHelper,
                deviceInfoProvider,
                applicationInfoHelper,
                courier,
                config
            )
        }
        // Every later call returns the cached instance and never re-reads the component.
        return instance!!
    }
}
