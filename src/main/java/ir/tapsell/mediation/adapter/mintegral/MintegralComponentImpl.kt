package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.internal.TapsellException

/**
 * The tree holds no Mintegral ad adapter yet: the network can start, and asking it for an adapter
 * fails its start.
 */
internal class MintegralComponentImpl : m {
    override fun a() = throw TapsellException("No Mintegral banner adapter is in this build.")
    override fun b() = throw TapsellException("No Mintegral rewarded adapter is in this build.")
    override fun c() = throw TapsellException("No Mintegral native adapter is in this build.")
    override fun d() = throw TapsellException("No Mintegral interstitial adapter is in this build.")
}
