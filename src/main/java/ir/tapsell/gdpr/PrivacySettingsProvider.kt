/*
 * Holds process-wide privacy and market settings; each is readable publicly but changed only
 * through its register function. SDK consent starts as true and user consent starts as UNKNOWN
 * until they are registered.
 */
package ir.tapsell.gdpr

import ir.tapsell.internal.DeveloperMarketHolder
import ir.tapsell.internal.DeveloperMarketType

object PrivacySettingsProvider {

        var sdkConsentStatus = true
        private set

        fun registerSdkConsentStatus(sdkConsentStatus: Boolean) {
            this.sdkConsentStatus = sdkConsentStatus
        }

        var userConsentStatus = UserConsentStatus.UNKNOWN
            private set

        /**
         * Maps true to APPROVED and false to REJECTED and returns the status it stored; nothing
         * here sets it back to UNKNOWN.
         */
        fun registerUserConsentStatus(hasUserConsent: Boolean) : UserConsentStatus {
            userConsentStatus = if (hasUserConsent) {
                UserConsentStatus.APPROVED
            } else {
                UserConsentStatus.REJECTED
            }

            return userConsentStatus
        }

        var installationSource: String = ""
            private set

        fun registerInstallationSource(source: String) {
            installationSource = source
        }

        val mediationApplicationMarket: DeveloperMarketType
            get() = DeveloperMarketHolder.market

        /**
         * Compares against enum names ignoring case, so "cafebazaar" gives CafeBazaar and "bazaar"
         * gives Unknown; the result goes into DeveloperMarketHolder, which
         * mediationApplicationMarket reads back.
         */
        fun registerDeveloperMarket(name: String) {
            DeveloperMarketHolder.market = DeveloperMarketType.values().firstOrNull {
                it.name.equals(name, ignoreCase = true)
            } ?: DeveloperMarketType.Unknown
        }
}
