/*
 * Implements the CoreComponent dependency graph by forwarding every accessor to the get() of a
 * singleton holder or provider object, so this class keeps no state of its own. Providers that
 * cache lazily, such as the device-id, storage, serialization and task-scheduler ones, return the
 * same instance on each call after the first. Because those providers build their instances from
 * other holders, a first call can cascade: taskScheduler() may create storage, which may in turn
 * create the serialization instance.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

internal class CoreComponentImpl : CoreComponent {

    override fun advertisingInfoProvider(): AdvertisingInfoProvider = AdvertisingInfoProviderHolder.get()

    override fun applicationInfoHelper(): ApplicationInfoHelper = ApplicationInfoHelperHolder.get()

    override fun context(): Context = ContextHolder.get()

    override fun coreLifecycle(): CoreLifecycle = CoreLifecycleHolder.get()

    override fun deviceIdHelper(): DeviceIdHelper = DeviceIdHelperProvider.get()

    override fun deviceInfoHelper(): DeviceInfoHelper = DeviceInfoHelperProvider.get()

    override fun logcatLogHandler(): LogcatHandler = LogcatHandlerProvider.get()

    override fun tapsellConfig(): TapsellConfig = TapsellConfigProvider.get()

    override fun tapsellConfigProvider(): SdkConfigManager = SdkConfigManagerHolder.get()

    override fun tapsellMoshi(): TapsellMoshi = TapsellMoshiProvider.get()

    override fun tapsellStorage(): TapsellStorage = TapsellStorageProvider.get()

    override fun taskScheduler(): TaskScheduler = TaskSchedulerProvider.get()

    /**
     * Unlike the other accessors, this goes through an extra provider property before calling
     * get().
     */
    override fun userIdProvider(): UserIdUpdater = UserIdUpdaterProvider.provider.get()

    override fun userInfoHolder(): UserInfoHolder = UserInfoHolderProvider.get()

    override fun workManagerInitChecker(): InitRetryState = InitRetryStateProvider.get()
}
