/*
 * Forwards a market name to the privacy settings as the developer market.
 */
package ir.tapsell.mediation

import ir.tapsell.gdpr.PrivacySettingsProvider

internal object MarketSetter : (String) -> Unit {
    override fun invoke(appMarket: String) {
        PrivacySettingsProvider.registerDeveloperMarket(appMarket)
    }
}
