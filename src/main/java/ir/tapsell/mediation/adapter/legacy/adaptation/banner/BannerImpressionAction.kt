package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Hands a banner impression to the listener of its show.
 */
internal class BannerImpressionAction(private val listener: AdapterAdStateListener.Banner) : () -> Unit {
    override fun invoke() = listener.onAdImpression()
}
