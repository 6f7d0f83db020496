/*
 * Supplies the Liftoff adapter registry, which maps the rewarded, interstitial, banner and native
 * ad types to the matching factories from component.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class LiftoffInitializer : AbstractLiftoffInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        // The base class calls this from its onSuccess callback once VungleAds has finished
        // initializing.
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedFactory())
            .withType(AdType.INTERSTITIAL, component.interstitialFactory())
            .withType(AdType.BANNER, component.bannerFactory())
            .withType(AdType.NATIVE, component.nativeFactory())
    }
}
