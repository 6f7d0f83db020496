/*
 * Settles user consent only while it is still unknown. The handler resolves a status starting from
 * UNKNOWN, that status is registered with PrivacySettingsProvider, and then it is applied; the
 * activity may be null.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus

internal class ConsentInitializer(
    private val owner: MediationDependencies,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        val consentHandler = owner.userConsentHandler
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        if (userConsentStatus.isUnknown) {
            val resolveConsent = consentHandler.resolveConsent(UserConsentStatus.UNKNOWN)
            PrivacySettingsProvider.registerSdkConsentStatus(resolveConsent)
            consentHandler.applyConsent(activity, resolveConsent)
        }
    }
}
