/*
 * Forwards the user's GDPR consent choice to the Tapsell SDK after logging it under the "Legacy"
 * tag; the activity argument is not used.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.LegacyComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

internal class LegacyGdprManager : AdapterGdprManager<LegacyComponent>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Legacy", "setUserConsent: $consent")
        Tapsell.setGDPRConsent(consent)
    }
}
