package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class DestroyBannerContainerAction(private val container: BannerContainer) : () -> Unit {
    /**
     * Empties the whole container, not just one banner view.
     */
    override fun invoke() = container.removeAllViews()
}
