package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.internal.TapsellException

/**
 * The tree holds no AdColony ad adapter yet: the network can start, and asking it for an adapter
 * fails its start.
 */
internal class AdcolonyComponentImpl : AdcolonyComponent {
    override fun a() = throw TapsellException("No AdColony banner adapter is in this build.")
    override fun b() = throw TapsellException("No AdColony interstitial adapter is in this build.")
    override fun c() = throw TapsellException("No AdColony rewarded adapter is in this build.")
}
