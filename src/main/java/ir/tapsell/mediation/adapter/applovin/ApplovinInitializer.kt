/*
 * Supplies the AppLovin adapter registry, which maps the rewarded, interstitial, banner and native
 * ad types to the matching factories from component.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class ApplovinInitializer : AbstractApplovinInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        // The base class calls this from onSdkInitialized, after the SDK has signalled that it is
        // ready.
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedFactory())
            .withType(AdType.INTERSTITIAL, component.interstitialFactory())
            .withType(AdType.BANNER, component.bannerFactory())
            .withType(AdType.NATIVE, component.nativeFactory())
    }
}
