package ir.tapsell.mediation.adnetwork

import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.mediation.ComponentDescriptorImpl

/**
 * The mediated ad networks; each is a sub-component of the mediator, started by its initializer
 * class and given the user's consent by its GDPR class.
 */
enum class AdNetwork(val descriptor: ComponentDescriptor) {
    Legacy(networkDescriptor(Name.Legacy, "legacy.LegacyInitializer", "legacy.gdpr.LegacyGdprManager")),
    Adcolony(networkDescriptor(Name.Adcolony, "adcolony.AdcolonyInitializer", "adcolony.gdpr.AdcolonyGdprManager")),
    Applovin(networkDescriptor(Name.Applovin, "applovin.ApplovinInitializer", "applovin.gdpr.ApplovinGdprManager")),
    IronSource(networkDescriptor(Name.IronSource, "ironsource.IronSourceInitializer", "ironsource.gdpr.IronSourceGdprManager")),
    Liftoff(networkDescriptor(Name.Liftoff, "liftoff.LiftoffInitializer", "liftoff.gdpr.LiftoffGdprManager")),
    Mintegral(networkDescriptor(Name.Mintegral, "mintegral.MintegralInitializer", "mintegral.gdpr.MintegralGdprManager")),
    UnityAds(networkDescriptor(Name.UnityAds, "unityads.UnityAdsInitializer", "unityads.gdpr.UnityAdsGdprManager"));

    /**
     * The names the server and the reports use; Unknown stands for a name this SDK does not know.
     */
    enum class Name {
        /**
         * Unknown has no AdNetwork entry, so it has no component.
         */
        Legacy, Adcolony, Applovin, IronSource, Liftoff, Mintegral, UnityAds, Unknown
    }
}

/**
 * The component name is the enum constant's name, so renaming a constant changes it. For example,
 * Mintegral's initializer resolves to ir.tapsell.mediation.adapter.mintegral.MintegralInitializer.
 * Every network depends on Core and Mediator.
 */
private fun networkDescriptor(name: AdNetwork.Name, initializer: String, gdpr: String): ComponentDescriptor =
    ComponentDescriptorImpl(
        name.name,
        "ir.tapsell.mediation.adapter.$initializer",
        listOf("Core", "Mediator"),
        "ir.tapsell.mediation.adapter.$gdpr"
    )
