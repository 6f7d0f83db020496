package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.internal.TapsellException

/**
 * The tree holds no IronSource ad adapter yet: the network can start, and asking it for an adapter
 * fails its start.
 */
internal class IronSourceComponentImpl : IronSourceComponent {
    override fun rewardedFactory() = throw TapsellException("No IronSource rewarded adapter is in this build.")
    override fun interstitialFactory() = throw TapsellException("No IronSource interstitial adapter is in this build.")
    override fun bannerFactory() = throw TapsellException("No IronSource banner adapter is in this build.")
}
