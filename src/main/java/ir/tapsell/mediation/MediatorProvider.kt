/*
 * Builds the shared Mediator on the first get() from core component services and the other
 * providers, then returns the cached instance on later calls.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object MediatorProvider : Provider<Mediator> {
    var instance: Mediator? = null

    override fun get(): Mediator {
        if (instance === null) {
            val coreLifecycle = Components.coreComponent.coreLifecycle()
            // Reuses the shared LifecycleGate or creates and stores one. Because it is stored
            // here, the adapter registry built below reads back this same gate, so the mediator
            // and the registry share one gate.
            val mediatorLifecycle = LifecycleGateProvider.instance
                ?: LifecycleGate().also { LifecycleGateProvider.instance = it }
            val networkCourier = AdNetworkConfigMapperProvider.get()
            val taskScheduler = Components.coreComponent.taskScheduler()
            val adapterProvider = AdapterRegistryProvider.instance ?: AdapterRegistry2(
                LifecycleGateProvider.instance ?: LifecycleGate().also { LifecycleGateProvider.instance = it }
            ).also { AdapterRegistryProvider.instance = it }
            val tapsellConfig = Components.coreComponent.tapsellConfig()
            val tapsellStorage = Components.coreComponent.tapsellStorage()
            instance = Mediator(
                coreLifecycle,
                mediatorLifecycle,
                networkCourier,
                taskScheduler,
                adapterProvider,
                tapsellConfig,
                tapsellStorage
            )
        }
        return instance!!
    }
}
