/*
 * Receives MAX paid-ad events and sends each one to three sinks: a Tenjin impression, an AppsFlyer
 * revenue record and AdEventLogger revenue logging. An impression is also logged through
 * AdEventLogger except for AdMob-served ads. Currency is fixed at USD and the platform at
 * "AppLovin MAX". The format name is lowercased for AppsFlyer and the logger but is passed to
 * Tenjin unchanged.
 */
package com.milafen.plankton.ads.providers.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.milafen.plankton.ads.AdEventLogger
import com.milafen.plankton.ads.data.AdRevenue2
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinApplovinAdImpression
import com.milafen.plankton.internal.helper.LogHelper
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class AppLovinRevenueTracker @Inject constructor(
    private val tenjinAnalytics: TenjinAnalytics,
    private val analyticsHandler: AdEventLogger,
    private val appsFlyerAnalytics: AppsFlyerAnalytics
) : MaxAdRevenueListener {

    /**
     * Public, so it can be called directly with any MaxAd as well as from onAdRevenuePaid; it only
     * reports to AppsFlyer.
     */
    fun trackRevenue(ad: MaxAd){
        val adData = AdRevenue2(
            unitId = ad.adUnitId,
            adType = ad.format.displayName.lowercase(),
            sourceNetwork = ad.networkName,
            mediation = "AppLovin MAX",
            revenue = ad.revenue,
            currency = "USD",
            precision = ad.revenuePrecision
        )
        appsFlyerAnalytics.logAdRevenue(adData)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdRevenuePaid() called.")


        tenjinAnalytics.eventAdImpressionAppLovin(
            TenjinApplovinAdImpression(
                format = ad.format.displayName,
                revenuePrecision = ad.revenuePrecision,
                adUnitId = ad.adUnitId,
                networkPlacement = ad.networkPlacement,
                placement = ad.placement,
                revenue = ad.revenue,
                creativeId = ad.creativeId,
                networkName = ad.networkName,
                adRevenueCurrency = "USD"
            )
        )

        // Values are typed Serializable, so the revenue Double and the string fields go into one
        // map that is shared by both logger calls below.
        val adParams1 = mutableMapOf<String, Serializable>(
            "ad_source" to ad.networkName,
            "ad_format" to ad.format.displayName.lowercase(),
            "currency" to "USD",
            "value" to ad.revenue,
            "ad_platform" to "AppLovin MAX",
            "precision" to ad.revenuePrecision
        )

        trackRevenue(ad)
        analyticsHandler.logRevenue(adParams1)
        // The comparison is exact and case-sensitive against the network name, so only ads whose
        // network is exactly "Google AdMob" skip the impression event, while their revenue is
        // still logged.
        if (ad.networkName != ADMOB_NETWORK){
            analyticsHandler.logAdImpression(adParams1)
        }

    }



    companion object {
        const val TAG = "AppLovinRevenueListener"
        const val ADMOB_NETWORK = "Google AdMob"
    }
}
