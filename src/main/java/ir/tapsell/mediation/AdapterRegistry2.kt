/*
 * Holds adapter lists and initialization errors per network, and decides which mediation state
 * applies to a network and ad type. It also completes the shared lifecycle gate once no network is
 * left pending.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter

internal class AdapterRegistry2(
    private val mediatorLifecycle: LifecycleGate
) {
    val adapters = mutableSetOf<AdNetwork.Name>()
    val adaptersByName = LinkedHashMap<AdNetwork.Name, List<Adapter>>()
    val errorsByName = LinkedHashMap<AdNetwork.Name, String>()

    init {
        // Runs once the gate is ready and logs the names of the networks that registered adapters.
        mediatorLifecycle.whenReady {
            Tlog.info.message("Adapter registration completed").withTag("Mediator", "Adapter")
                .withData("Available Adapters", adaptersByName.keys)
                .forceLogCatLogDataInclusion().log()
        }
    }

    val lazyInitializer = lazy(InitialComponentFactory.instance)
    lateinit var enabledAdNetworks: List<AdNetwork.Name>

    /**
     * Checks in order: registered adapters (a type match gives Available, no match gives
     * Unsupported), then a recorded error, then whether the network is enabled; enabledAdNetworks
     * must be assigned before that last step is reached.
     */
    fun resolveState(name: AdNetwork.Name, type: AdType): MediationResult {
        return adaptersByName[name]?.run {
            firstOrNull { it.type == type }?.let { MediationResult.Available(it) }
                ?: MediationResult.Unsupported
        } ?: errorsByName[name]?.let { MediationResult.InitializationFailed(it) }
        ?: if (name in enabledAdNetworks)
            MediationResult.InstantiationFailed
        else
            MediationResult.Disabled
    }

    fun updateInitializationState(){
        if(mediatorLifecycle.readyState.isCompleted)
            return
        Tlog.trace("Mediator", "Updating adNetworks initialization state")
        // Initialization stays pending while an enabled network has not answered its start.
        if (adapters.isEmpty())
            mediatorLifecycle.readyState.complete()
    }
}
