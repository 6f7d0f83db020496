/*
 * Destroys a shown banner by ad id: looks up its fill info and finds the adapter for that network
 * and type. If that adapter is a banner adapter, it destroys the banner and drops the fill info;
 * otherwise nothing changes.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter

internal class DestroyBannerAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        val component =
            MediatorComponentHolder2.obtainComponent("Unable to destroy banner ad.")
                ?: return
        component.showCourier()?.let {
            val fillInfo = it.showHandler.findFillInfo(adId) ?: return@let
            (it.showHandler.getAdapter(
                fillInfo.adNetwork,
                fillInfo.type
            ) as? BannerAdapter)?.let { adapter ->
                adapter.destroyBanner(fillInfo.requestId)
                it.showHandler.removeFillInfo(fillInfo.requestId)
            }

        }

    }
}
