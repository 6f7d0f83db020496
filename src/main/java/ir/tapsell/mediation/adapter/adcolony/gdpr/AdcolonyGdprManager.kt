/*
 * Passes a GDPR consent choice to AdColony by editing its current app options. It marks the GDPR
 * framework as required, sets the consent string to "1" or "0" and writes the options back. If
 * AdColony returns no app options, nothing is changed and a warning is logged.
 */
package ir.tapsell.mediation.adapter.adcolony.gdpr

import android.app.Activity

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.adcolony.AdcolonyComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class AdcolonyGdprManager : AdapterGdprManager<AdcolonyComponent>() {

    companion object {
        private const val APPROVED = "1"
        private const val DECLINED = "0"
    }

    /**
     * Yields null when AdColony.getAppOptions() returns null; otherwise it yields the result of
     * setPrivacyConsentString.
     */
    private fun getAppOptions(consent: Boolean) =
        AdColony.getAppOptions()?.let { appOptions ->
            appOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
            appOptions.setPrivacyConsentString(
                AdColonyAppOptions.GDPR,
                if (consent) APPROVED else DECLINED
            )
        }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Adcolony", "setUserConsent: $consent")
        // A null result from getAppOptions leads to the warning below instead of a call to
        // setAppOptions.
        getAppOptions(consent)?.also {
            AdColony.setAppOptions(it)
        } ?: Tlog.warn("Adcolony", "failed to set user consent: App options are not available")
    }

}
