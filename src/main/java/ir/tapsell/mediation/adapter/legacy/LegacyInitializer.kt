/*
 * Builds the legacy network's adapter registry, mapping each of five ad types to its adapter from
 * the component.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class LegacyInitializer : AbstractLegacyInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        // The value of this chain is the registry passed to the listener's onSuccess once Tapsell
        // has been initialized.
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.getRewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.getInterstitialAdapter())
            .withType(AdType.BANNER, component.getBannerAdapter())
            .withType(AdType.NATIVE, component.getNativeAdapter())
            .withType(AdType.PRE_ROLL, component.getPreRollAdapter())
    }
}
