/*
 * Connects the AdColony SDK to the mediation layer. buildComponent makes the adapter's component
 * without using core or mediator. initialize configures AdColony with the key from config and then
 * passes the listener a registry. That registry maps the rewarded, interstitial and banner ad
 * types to values taken from component. Failure is reported only when the application context is
 * not an Application.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Application
import android.content.Context

import com.adcolony.sdk.AdColony

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal class AdcolonyInitializer : AdapterInitializer<AdcolonyComponent>() {

    override val adNetwork = AdNetwork.Name.Adcolony
    override val componentType = AdcolonyComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent,
    ): AdcolonyComponent {
        return AdcolonyComponentImpl()
    }

    /**
     * AdColony.configure needs an Application, so if the cast fails, configure is skipped and
     * onFailure is called instead.
     */
    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        (context.applicationContext as? Application)?.also { application ->
            AdColony.configure(
                application,
                config.key
            )
            // Success is reported as soon as configure returns, without waiting for any AdColony
            // callback.
            listener.onSuccess(
                AdapterRegistry.for_(adNetwork)
                    .withType(AdType.REWARDED, component.c())
                    .withType(AdType.INTERSTITIAL, component.b())
                    .withType(AdType.BANNER, component.a())
            )
        } ?: listener.onFailure("Could not get application context needed to initialize.")
    }

}
