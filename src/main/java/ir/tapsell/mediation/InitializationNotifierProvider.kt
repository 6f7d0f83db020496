package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object InitializationNotifierProvider : Provider<InitializationNotifier> {
    /**
     * Holds a single shared notifier, built on first use.
     */
    var instance: InitializationNotifier? = null

    override fun get(): InitializationNotifier = instance ?: InitializationNotifier(Components.coreComponent.coreLifecycle(), LifecycleGateProvider.get()).also { instance = it }
}
