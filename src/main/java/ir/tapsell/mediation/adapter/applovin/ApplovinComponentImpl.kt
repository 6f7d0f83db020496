package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.internal.TapsellException

/**
 * The tree holds no Applovin ad adapter yet: the network can start, and asking it for an adapter
 * fails its start.
 */
internal class ApplovinComponentImpl : ApplovinComponent {
    override fun rewardedFactory() = throw TapsellException("No Applovin rewarded adapter is in this build.")
    override fun interstitialFactory() = throw TapsellException("No Applovin interstitial adapter is in this build.")
    override fun bannerFactory() = throw TapsellException("No Applovin banner adapter is in this build.")
    override fun nativeFactory() = throw TapsellException("No Applovin native adapter is in this build.")
}
