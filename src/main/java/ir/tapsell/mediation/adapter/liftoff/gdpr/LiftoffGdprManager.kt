/*
 * Forwards the user's GDPR consent choice to the Vungle SDK used for Liftoff, logging it first and
 * sending a fixed consent message version with it.
 */
package ir.tapsell.mediation.adapter.liftoff.gdpr

import android.app.Activity

import com.vungle.ads.VunglePrivacySettings

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.liftoff.h
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class LiftoffGdprManager : AdapterGdprManager<h>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Liftoff", "setUserConsent: $consent")
        VunglePrivacySettings.setGDPRStatus(
            consent,
            CONSENT_MESSAGE_VERSION,
        )
    }

    companion object {
        /**
         * Sent with every consent update, so changing it changes the version the SDK receives.
         */
        const val CONSENT_MESSAGE_VERSION = "1.0.0"
    }
}
