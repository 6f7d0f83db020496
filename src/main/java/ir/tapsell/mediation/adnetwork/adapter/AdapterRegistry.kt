package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * One started ad network's adapters, by the ad type each serves.
 */
class AdapterRegistry private constructor(val adNetwork: AdNetwork.Name) {
    val adapters: MutableMap<AdType, Adapter> = linkedMapOf()

    /**
     * Adding a type again replaces its adapter, and the linked map keeps that type in its first
     * position.
     */
    fun withType(type: AdType, adapter: Adapter): AdapterRegistry = apply { adapters[type] = adapter }

    companion object {
        fun for_(adNetwork: AdNetwork.Name) = AdapterRegistry(adNetwork)
    }
}
