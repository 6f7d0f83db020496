/*
 * Passes the user's GDPR consent to the MBridge SDK used for Mintegral, logging the choice first.
 */
package ir.tapsell.mediation.adapter.mintegral.gdpr

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.out.MBridgeSDKFactory

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.mintegral.m
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class MintegralGdprManager(private val context: Context) : AdapterGdprManager<m>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Mintegral", "setUserConsent: $consent")
        // Uses the given activity when there is one, otherwise the constructor's context; the
        // consent flag is sent as an int, true as 1 and false as 0.
        MBridgeSDKFactory
            .getMBridgeSDK()
            .setConsentStatus(
                activity ?: context,
                if (consent) {
                    1
                } else {
                    0
                },
            )
    }
}
