package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.internal.TapsellException

/**
 * The tree holds no Liftoff ad adapter yet: the network can start, and asking it for an adapter
 * fails its start.
 */
internal class LiftoffComponentImpl : LiftoffComponent {
    override fun rewardedFactory() = throw TapsellException("No Liftoff rewarded adapter is in this build.")
    override fun interstitialFactory() = throw TapsellException("No Liftoff interstitial adapter is in this build.")
    override fun bannerFactory() = throw TapsellException("No Liftoff banner adapter is in this build.")
    override fun nativeFactory() = throw TapsellException("No Liftoff native adapter is in this build.")
}
