/*
 * Starts the Vungle SDK for the Liftoff network. It then reports to the mediator's listener either
 * an adapter registry built by a subclass or a failure message. initialize passes the configured
 * key to VungleAds.init, and its callback object routes success and error to the listener. The
 * final members fix the network name and component type. buildComponent stores the core component
 * in LiftoffComponents before it creates the implementation.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.content.Context

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal abstract class AbstractLiftoffInitializer : AdapterInitializer<LiftoffComponent>() {

    override final val adNetwork = AdNetwork.Name.Liftoff
    override final val componentType = LiftoffComponent::class.java

    abstract fun createAdapterRegistry(): AdapterRegistry

    override final fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        VungleAds.init(context, config.key, object : InitializationListener {
            override fun onSuccess() {
                // Unlike the AppLovin and IronSource initializers, this one builds the registry
                // directly inside the SDK callback rather than through cpuExecutor.
                listener.onSuccess(createAdapterRegistry())
            }

            override fun onError(error: VungleError) {
                // If the error has no localized message, the failure is reported with an empty
                // string.
                listener.onFailure(error.localizedMessage ?: "")
            }
        })
    }

    override final fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): LiftoffComponent {
        LiftoffComponents.core = core
        return LiftoffComponentImpl()
    }
}
