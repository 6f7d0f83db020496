/*
 * Registers Mintegral adapters for rewarded, interstitial, banner and native ads, each taken from
 * its own accessor on the built component.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class MintegralInitializer : AbstractMintegralInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.b())
            .withType(AdType.INTERSTITIAL, component.d())
            .withType(AdType.BANNER, component.a())
            .withType(AdType.NATIVE, component.c())
    }
}
