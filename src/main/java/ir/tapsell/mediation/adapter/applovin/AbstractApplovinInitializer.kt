/*
 * Starts the AppLovin SDK for the mediator and, once it reports ready, hands back an adapter
 * registry that a subclass builds. initialize sets the mediation provider and starts the SDK. The
 * SDK's callback goes through onSdkInitialized, which reports to the listener inside cpuExecutor.
 * The final members fix the network name and component type, so subclasses only supply
 * createAdapterRegistry. buildComponent writes the core and mediator components into
 * ApplovinComponents before it creates the component implementation.
 */
package ir.tapsell.mediation.adapter.applovin

import android.content.Context

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal abstract class AbstractApplovinInitializer : AdapterInitializer<ApplovinComponent>() {

    override final val adNetwork = AdNetwork.Name.Applovin
    override final val componentType = ApplovinComponent::class.java

    abstract fun createAdapterRegistry(): AdapterRegistry

    override final fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        val applovinSdk = AppLovinSdk.getInstance(context)
        // The provider is set on the SDK instance before initializeSdk is called, so it is already
        // in place when initialization begins.
        applovinSdk.setMediationProvider("max")
        applovinSdk.initializeSdk { onSdkInitialized(listener, it) }
    }

    private fun onSdkInitialized(listener: AdNetworkInitializationListener, config: AppLovinSdkConfiguration) {
        cpuExecutor {
            listener.onSuccess(createAdapterRegistry())
        }
    }

    override final fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): ApplovinComponent {
        ApplovinComponents.core = core
        ApplovinComponents.mediator = mediator
        return ApplovinComponentImpl()
    }
}
