/*
 * Starts the IronSource SDK and reports a registry of rewarded, interstitial and banner factories
 * to the mediator. Before calling init with the configured key, initialize sets the advertiser ID
 * as the user ID and registers a rewarded-video listener. The init callback leads to
 * onSdkInitialized, which runs inside cpuExecutor. There, success is reported first and the
 * integration check runs afterwards. buildComponent stores only the core component in
 * IronSourceComponents and then creates the implementation.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.content.Context

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class IronSourceInitializer : AdapterInitializer<IronSourceComponent>() {

    override val adNetwork = AdNetwork.Name.IronSource
    override val componentType = IronSourceComponent::class.java

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        val advertisingId: String = IronSource.getAdvertiserId(context)
        IronSource.setUserId(advertisingId)
        // This listener is registered before init, so it is already attached when the SDK starts.
        IronSource.setLevelPlayRewardedVideoManualListener(RewardedVideoListener())
        IronSource.init(context, config.key) {
            onSdkInitialized(listener, context)
        }
    }

    private fun onSdkInitialized(listener: AdNetworkInitializationListener, context: Context) {
        cpuExecutor {
            listener.onSuccess(
                AdapterRegistry.for_(adNetwork)
                    .withType(AdType.REWARDED, component.rewardedFactory())
                    .withType(AdType.INTERSTITIAL, component.interstitialFactory())
                    .withType(AdType.BANNER, component.bannerFactory())
            )
            // The check runs only after onSuccess, so the listener has already received the
            // registry when validation begins.
            IntegrationHelper.validateIntegration(context)
        }
    }

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): IronSourceComponent {
        IronSourceComponents.core = core
        return IronSourceComponentImpl()
    }
}
