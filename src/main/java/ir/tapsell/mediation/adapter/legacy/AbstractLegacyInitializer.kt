/*
 * Sets up the legacy ad network adapter. Building the component stores the core component in a
 * static holder, which the adapter providers later read. Initialization starts the Tapsell SDK
 * with the configured key and then hands a subclass-built adapter registry to the listener. It
 * succeeds only when the given context yields an Application.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

internal abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyComponent>() {
    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Legacy

    override val componentType: Class<LegacyComponent>
        get() = LegacyComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent,
    ): LegacyComponent {
        // Providers read this lateinit field when they create adapters, so it has to be set before
        // any of their get() calls.
        CoreComponentHolder.coreComponent = core
        return LegacyComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    ) {
        // If the application context is not an Application, the listener gets a failure and
        // Tapsell.initialize is not called.
        when (val applicationContext = context.applicationContext) {
            is Application -> {
                Tapsell.initialize(applicationContext, config.key)
                listener.onSuccess(createAdapterRegistry())
            }
            else -> {
                listener.onFailure("Could not get application context needed to " +
                        "initialize.")
            }
        }
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
