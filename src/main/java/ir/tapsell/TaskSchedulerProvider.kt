/*
 * Creates the TaskScheduler on the first get() from the context, lifecycle and storage holders,
 * then returns that same instance. If storage is not cached yet, it is created on demand.
 */
package ir.tapsell

import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.utils.common.di.Provider

/**
 * Lazily creates and caches the shared [TaskScheduler] instance
 */
internal object TaskSchedulerProvider : Provider<TaskScheduler> {
    private lateinit var instance: TaskScheduler

    override fun get(): TaskScheduler {
        if (!::instance.isInitialized) {
            instance = TaskScheduler(
                context = ContextHolder.get(),
                coreLifecycle = CoreLifecycleHolder.get(),
                tapsellStorage = TapsellStorageProvider.get(),
            )
        }
        return instance;
    }
}
