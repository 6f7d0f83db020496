/*
 * Receives the app id and stores it through TapsellInternals as the mediation application id. It
 * then registers the market, but only when the market is non-empty.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellInternals

internal class MarketAppIdAction(private val market: String?) : (String) -> Unit {
    override fun invoke(appId: String) {
        TapsellInternals.setMediationApplicationId(appId)
        if (!market.isNullOrEmpty()) {
            MarketSetter(market)
        }
    }
}
