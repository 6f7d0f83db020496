/*
 * Keeps the ad network configs enabled for the current run, alongside a persisted list, and pushes
 * their names into the adapter registry. Calling updateEnabledAdNetworks replaces the in-memory
 * list and registers matching adapters. It then refreshes the registry's initialization state and,
 * last of all, completes the lifecycle's creation state.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.PersistedList
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

internal class Mediator(
    val coreLifecycle: CoreLifecycle,
    val mediatorLifecycle: LifecycleGate,
    val networkCourier: AdNetworkConfigMapper2,
    val taskScheduler: TaskScheduler,
    val adapterProvider: AdapterRegistry2,
    val tapsellConfig: TapsellConfig,
    tapsellStorage: TapsellStorage
) {
    val storedAdNetworks: PersistedList<AdNetworkConfig> =
        tapsellStorage.createStoredList("enabled_ad_networks", AdNetworkConfig::class.java)

    var adNetworks: List<AdNetworkConfig> = emptyList()

    fun updateEnabledAdNetworks(adNetworks: List<AdNetworkConfig>) {
        this.adNetworks = adNetworks
        val enabledAdNetworks = adNetworks.map { it.name }
        Tlog.debug(
            "Mediator", "Enabled adNetworks for the current application run.",
            "adNetworks" to enabledAdNetworks
        )
        adapterProvider.enabledAdNetworks = enabledAdNetworks
        // Only names found both in the enabled list and in the registry's lazily computed set
        // become adapters; enabled [A, B] with known [B, C] adds only B.
        adapterProvider.adapters.addAll(enabledAdNetworks.intersect(adapterProvider.lazyInitializer.value))
        adapterProvider.updateInitializationState()
        mediatorLifecycle.creationState.complete()
    }
}
