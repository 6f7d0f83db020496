/*
 * Logs the user's consent flag and then passes it on to IronSource.
 */
package ir.tapsell.mediation.adapter.ironsource.gdpr

import android.app.Activity

import com.ironsource.mediationsdk.IronSource

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.ironsource.IronSourceComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class IronSourceGdprManager : AdapterGdprManager<IronSourceComponent>() {

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("IronSource", "setUserConsent: $consent")
        // IronSource.setConsent takes only the flag, so the activity argument plays no part here.
        IronSource.setConsent(consent)
    }
}
