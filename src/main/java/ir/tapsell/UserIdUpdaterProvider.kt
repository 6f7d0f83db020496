/*
 * Lazily builds and caches the UserIdUpdater. Each dependency is reused from its holder, or
 * created and stored there, so the updater shares the lifecycle, courier, user info holder,
 * scheduler and config with the rest of the SDK.
 */
package ir.tapsell

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.common.di.Provider

internal class UserIdUpdaterProvider : Provider<UserIdUpdater> {
    companion object {
        val provider = UserIdUpdaterProvider()

        /**
         * Kept in the companion, so every provider instance returns the same updater once one
         * exists.
         */
        private var updater: UserIdUpdater? = null
    }

    override fun get(): UserIdUpdater {
        // Named arguments are evaluated in the order written, so the courier is built before the
        // user info holder expression runs.
        return updater ?: UserIdUpdater(
            coreLifecycle = CoreLifecycleHolder.instance
                ?: CoreLifecycle().also { CoreLifecycleHolder.instance = it },
            networkCourier = NetworkCourierProvider.provider.get(),
            userInfoHolder = UserInfoHolderProvider.instance ?: UserInfoHolder(
                tapsellStorage = TapsellStorageProvider.storage ?: TapsellStorage(
                    TapsellMoshiProvider.moshi ?: TapsellMoshi().also {
                        TapsellMoshiProvider.moshi = it
                    },
                    ContextHolder.instance ?: contextHolder().context.also {
                        ContextHolder.instance = it
                    }
                ).also {
                    TapsellStorageProvider.storage = it
                }
            ).also {
                // The courier build may already have filled the storage and user info holders, in
                // which case those objects are reused here rather than created again.
                UserInfoHolderProvider.instance = it
            },
            taskScheduler = TaskSchedulerProvider.get(),
            tapsellConfig = TapsellConfigProvider.get()
        ).also {
            updater = it
        }
    }
}
