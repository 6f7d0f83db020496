/*
 * Records the user's GDPR consent in Unity Ads metadata under the gdpr.consent key, logging the
 * choice first.
 */
package ir.tapsell.mediation.adapter.unityads.gdpr

import android.app.Activity
import android.content.Context

import com.unity3d.ads.metadata.MetaData

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.unityads.m
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class UnityAdsGdprManager(private val context: Context) : AdapterGdprManager<m>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("UnityAds", "setUserConsent: $consent")
        // Falls back to the constructor's context when no activity is given; set only stores the
        // value in this MetaData object, and commit applies it.
        MetaData(activity ?: context)
            .apply {
                set(META_DATA_GDPR, consent)
                commit()
            }
    }

    companion object {
        private const val META_DATA_GDPR = "gdpr.consent"
    }
}
