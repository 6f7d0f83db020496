/*
 * Applies a consent decision: registers the user's choice, stores it and derives whether the SDK
 * may proceed. It then registers that result and passes it to handleConsent along with the
 * activity.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.internal.log.Tlog

internal class ConsentStatusAction(
    private val dependencies: MediationDependencies,
    private val activity: Activity?,
    private val consentGiven: Boolean
) : () -> Unit {
    override fun invoke() {
        with(dependencies.userConsentHandler) {
            val userDecision = PrivacySettingsProvider.registerUserConsentStatus(consentGiven)
            Tlog.trace("Mediator", "storeConsentStatus: $userDecision")
            // Stored as the enum ordinal, so reordering that enum's constants would change what
            // previously stored values mean.
            userConsentStorage.storedConsentStatus = userDecision.ordinal
            val isAllowed = isConsentGranted(userDecision)
            PrivacySettingsProvider.registerSdkConsentStatus(isAllowed)
            handleConsent(activity, isAllowed)
        }
    }
}
