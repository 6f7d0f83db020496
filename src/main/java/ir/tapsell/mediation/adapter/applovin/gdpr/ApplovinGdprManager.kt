/*
 * Logs the user's consent choice and then passes it on to AppLovin's privacy settings.
 */
package ir.tapsell.mediation.adapter.applovin.gdpr

import android.app.Activity
import android.content.Context

import com.applovin.sdk.AppLovinPrivacySettings

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.applovin.ApplovinComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class ApplovinGdprManager(
    private val context: Context
) : AdapterGdprManager<ApplovinComponent>() {

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Applovin", "setUserConsent: $consent")
        // Uses the given activity when there is one and otherwise falls back to the context passed
        // in at construction, so a null activity still works.
        AppLovinPrivacySettings.setHasUserConsent(consent, activity ?: context)
    }
}
