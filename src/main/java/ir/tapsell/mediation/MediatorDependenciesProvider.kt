/*
 * Lazily builds one shared MediatorDependencies from core component services and other providers,
 * then caches it in instance.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object MediatorDependenciesProvider : Provider<MediatorDependencies> {
    /**
     * Built on first use unless assigned before.
     */
    var instance: MediatorDependencies? = null

    /**
     * An instance that was assigned beforehand is returned as is, and the core services are not
     * fetched.
     */
    override fun get(): MediatorDependencies = instance ?: MediatorDependencies(
        Components.coreComponent.coreLifecycle(),
        AdNetworkConfigMapperProvider.get(),
        Components.coreComponent.taskScheduler(),
        LifecycleGateProvider.get(),
        Components.coreComponent.tapsellConfig(),
        Components.coreComponent.tapsellStorage()
    ).also { instance = it }

}
