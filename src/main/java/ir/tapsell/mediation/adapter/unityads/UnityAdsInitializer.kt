/*
 * Starts the Unity Ads SDK with the configured key and reports the outcome to the mediation
 * listener. On success it builds an adapter registry for rewarded, interstitial and banner ads
 * from the component, and on failure it passes an error string. Both callbacks hand their work to
 * cpuExecutor before calling the listener.
 */
package ir.tapsell.mediation.adapter.unityads

import android.content.Context

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal class UnityAdsInitializer : AdapterInitializer<m>() {
    override val adNetwork: AdNetwork.Name = AdNetwork.Name.UnityAds

    override val componentType: Class<m> = m::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent,
    ): m = d()

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    ) {
        // Only config.key is passed here, and config.id is not read, unlike the Mintegral
        // initializer.
        UnityAds.initialize(
            context,
            config.key,
            object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    // The registry is built only after the SDK reports success, so a failed start
                    // registers no Unity Ads adapters; native ads are never included.
                    cpuExecutor {
                        listener.onSuccess(
                            AdapterRegistry
                                .for_(adNetwork)
                                .withType(AdType.REWARDED, component.b())
                                .withType(AdType.INTERSTITIAL, component.c())
                                .withType(AdType.BANNER, component.a()),
                        )
                    }
                }

                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError,
                    message: String?,
                ) {
                    cpuExecutor {
                        // An error named INTERNAL_ERROR with message "bad key" gives
                        // "INTERNAL_ERROR: bad key", and a null message appears as the text null.
                        listener.onFailure("${error.name}: $message")
                    }
                }
            },
        )
    }
}
