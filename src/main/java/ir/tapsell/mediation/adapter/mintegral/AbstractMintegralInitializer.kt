/*
 * Sets up the Mintegral network by naming it, building its component from the core component's
 * context, and starting the MBridge SDK with an app id and key from the network config. Startup
 * goes through cpuExecutor, and the outcome comes back through a callback built from the listener
 * and this initializer. Subclasses choose the ad types through createAdapterRegistry.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.content.Context

import com.mbridge.msdk.out.MBridgeSDKFactory
import ir.tapsell.di.CoreComponent

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

sealed class AbstractMintegralInitializer : AdapterInitializer<m>() {
    abstract fun createAdapterRegistry(): AdapterRegistry

    override val adNetwork = AdNetwork.Name.Mintegral

    override val componentType = m::class.java

    override fun buildComponent(coreComponent: CoreComponent, mediatorComponent: MediatorComponent): m =
        MintegralComponentImpl(coreComponent.context())

    /**
     * Mintegral is started with the app's id and key on it.
     */
    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // A null config id is passed on as an empty string, while the key is handed to the SDK
        // unchanged.
        initializeSdk(config.id.orEmpty(), context, config, listener, this)
    }

    // Initializes the Mintegral SDK with the given app id and the configured key
    internal fun initializeSdk(
        appId: String,
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
        initializer: AbstractMintegralInitializer,
    ) = cpuExecutor {
        // The SDK instance is fetched from the factory on each call rather than kept in a field.
        MBridgeSDKFactory.getMBridgeSDK().run {
            init(
                getMBConfigurationMap(
                    appId,
                    config.key,
                ),
                context,
                a_2(
                    listener,
                    initializer,
                ),
            )
        }
    }
}
