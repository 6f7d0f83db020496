package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.internal.TapsellException

/**
 * The tree holds no Unity Ads ad adapter yet: the network can start, and asking it for an adapter
 * fails its start.
 */
internal class d : m {
    override fun a() = throw TapsellException("No Unity Ads banner adapter is in this build.")
    override fun b() = throw TapsellException("No Unity Ads rewarded adapter is in this build.")
    override fun c() = throw TapsellException("No Unity Ads interstitial adapter is in this build.")
}
