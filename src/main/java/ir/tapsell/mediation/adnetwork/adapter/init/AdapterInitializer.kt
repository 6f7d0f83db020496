/*
 * Sets up one ad-network adapter inside the mediator in two phases. preInitialize resolves the
 * core and mediator components, builds this adapter's component, adds the network to the pending
 * networks and registers the component. postInitialize waits for the mediator's creation state,
 * looks up this network's config and, if there is one, starts initialize with a result listener
 * limited by the configured timeout. The result listener handles only the first outcome: success
 * stores the adapters by network name, while failure or timeout stores an error. In every case the
 * listener then removes the network from the registry's adapters collection and recomputes the
 * initialization state.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.NetworkDescriptors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.Time

abstract class AdapterInitializer<T : AdapterComponent> : TapsellComponentInitializer() {

    /**
     * Inner so it can read adNetwork and mediatorComponent from the enclosing initializer.
     */
    inner class InitializationResultListener constructor(
        timeout: Time
    ) : AdNetworkInitializationListener {

        // Only the first outcome (success, failure or timeout) is handled
        var isValid = true

        /**
         * The timer starts when the listener is constructed, which happens just before initialize
         * is called, so the timeout covers the adapter's whole initialization.
         */
        init {
            // Reports a failure when the adapter has not answered in time
            cpuExecutor(timeout) {
                onFailure("Tapsell timeout")
            }
        }

        override fun onFailure(message: String) {
            // A timeout that fires after a success, or a second failure, returns here without
            // changing the registry.
            if (!isValid) return

            isValid = false

            val adNetwork = adNetwork
            Tlog.error
                .message("Initialization of an adNetwork has failed")
                .withTag("Mediator", "Adapter", "Initialization")
                .withData("AdNetwork", adNetwork)
                .withData("Message", message)
                .log()

            val registry = mediatorComponent.adapterProvider()
            // The error is recorded before the network is removed, so updateInitializationState
            // sees the failure.
            registry.errorsByName[adNetwork] = message
            registry.adapters.remove(adNetwork)
            registry.updateInitializationState()
        }

        /**
         * The registry argument comes from the adapter; it is merged into the mediator's own
         * registry from adapterProvider.
         */
        override fun onSuccess(registry: AdapterRegistry) {
            if (!isValid) return

            isValid = false

            Tlog.debug(
                "Mediator",
                "Adapter",
                "Initialization",
                "New adNetwork was successfully initialized",
                "AdNetwork" to registry.adNetwork,
                "Types" to registry.adapters.map { it.key }
            )

            val adapterRegistry = mediatorComponent.adapterProvider()
            // Only the adapter values are kept, in map iteration order; the keys appear only in
            // the debug log above.
            adapterRegistry.adaptersByName[registry.adNetwork] = registry.adapters.values.toList()
            adapterRegistry.adapters.remove(registry.adNetwork)
            adapterRegistry.updateInitializationState()
        }

    }

    /**
     * Set only in preInitialize; postInitialize and the result listener read it, so preInitialize
     * must run first.
     */
    private lateinit var mediatorComponent: MediatorComponent

    lateinit var component: T

    abstract val adNetwork: AdNetwork.Name

    abstract val componentType: Class<T>

    /**
     * If either component is missing, the method throws before the component is built, the network
     * is marked pending or anything is registered.
     */
    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")

        mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw ComponentNotAvailableException("Mediator")

        component = buildComponent(coreComponent, mediatorComponent)

        NetworkDescriptors.pendingNetworks.add(adNetwork)
        TapsellInternals.registerComponent(adNetwork.name, componentType, component)
    }

    internal abstract fun buildComponent(
        coreComponent: CoreComponent,
        mediatorComponent: MediatorComponent
    ): T

    override fun postInitialize(context: Context) {
        val lifecycle = mediatorComponent.mediatorLifecycle()
        lifecycle.creationState
            .wait {
                // Configs are matched by reference identity against adNetwork.
                val config = mediatorComponent.adNetworkConfigProvider()
                    .adNetworks
                    .firstOrNull { it.name === adNetwork }

                if (config == null) {
                    // Without a config, no listener or timeout is created, so this network's
                    // initialization never starts here.
                    return@wait
                }

                Tlog.trace(
                    "Mediator",
                    "Adapter",
                    "Initialization",
                    "Requesting for adNetwork adapter initialization.",
                    "AdNetwork" to adNetwork
                )

                initialize(context, config, InitializationResultListener(config.timeout))
            }
    }

    /**
     * Implementations report through the listener; once a success, failure or timeout has been
     * handled, any later call is ignored.
     */
    abstract fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    )
}
