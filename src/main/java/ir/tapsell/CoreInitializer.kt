/*
 * Initializes the core component in two phases. preInitialize installs the context holder, builds
 * CoreComponentImpl, installs the exception reporter and registers the component. postInitialize
 * uses that component in order. It adds logcat logging, starts the WorkManager check, fetches
 * advertising info, then arranges user-ID handling and remote-config fetching.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.tasks.ConfigFetchTask
import ir.tapsell.tasks.UserIdRequestTask

internal class CoreInitializer : TapsellComponentInitializer() {

    lateinit var coreComponent: CoreComponentImpl

    override fun preInitialize(context: Context) {
        // Must come before CoreComponentImpl is created, because holders such as ContextHolder
        // read the context through it on first use.
        ContextHolderStore.contextHolder = ContextHolder2(context)
        coreComponent = CoreComponentImpl()
        UncaughtExceptionReporter.install()
        TapsellInternals.registerComponent(
            name = "Core",
            componentClass = CoreComponent::class.java,
            component = coreComponent
        )
    }

    override fun postInitialize(context: Context) {
        Tlog.addHandler(coreComponent.logcatLogHandler())

        // Runs the WorkManager initialization check on the CPU executor after
        // InitRetryState.retryDelay.
        cpuExecutor(
            InitRetryState.retryDelay,
            WorkManagerInitializer(coreComponent.workManagerInitChecker())
        )

        coreComponent.advertisingInfoProvider().fetchAdvertisingInfo()

        // Manage user ID
        val userIdUpdater = coreComponent.userIdProvider()
        // A known user ID signals availability right away. Otherwise a one-time request task is
        // scheduled to obtain one.
        if (userIdUpdater.userInfoHolder.userId != null) {
            userIdUpdater.coreLifecycle.userIdAvailable()
        } else {
            userIdUpdater.taskScheduler.scheduleTask(UserIdRequestTask.OneTimeUserIdRequestOptions)
        }
        userIdUpdater.scheduleUserIdUpdate()
        // Rechecks the user-ID update schedule whenever the config changes.
        userIdUpdater.tapsellConfig.onConfigUpdate(UserIdRefresh(userIdUpdater))

        // Manage remote configs
        val configManager = coreComponent.tapsellConfigProvider()
        configManager.scheduleConfigCaptureTaskIfEnabled()
        // Runs ConfigFetchOnUserIdChange once the lifecycle reports a user ID.
        configManager.coreLifecycle.waitForUserIdAvailability(ConfigFetchOnUserIdChange(configManager))
        configManager.tapsellConfig.onConfigUpdate(ConfigCaptureTaskReference(configManager))
        // A one-time fetch is always scheduled at startup, independent of the periodic task.
        configManager.taskScheduler.scheduleTask(ConfigFetchTask.OneTimeConfigFetchOptions)
    }
}
