/*
 * Receives AdMob paid events and sends each one to Tenjin, then to the ad event logger, then to
 * AppsFlyer. The context for each report lives in mutable fields (unit id, format, adapter source
 * and response id), which callers set before an event arrives. Each setter overwrites the previous
 * value, so a report uses whatever was set last. Values arrive in micros and are divided by one
 * million before they reach the logger and AppsFlyer.
 */
package com.milafen.plankton.ads.providers.admob

import com.milafen.plankton.ads.AdEventLogger
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.data.AdRevenue2
import com.milafen.plankton.analytics.providers.AppsFlyerAnalytics
import com.milafen.plankton.analytics.providers.tenjin.TenjinAnalytics
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinAdmobAdImpression
import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import javax.inject.Inject

class AdMobRevenueListener @Inject constructor(
    private val analyticsHandler: AdEventLogger,
    private val appsFlyerAnalytics: AppsFlyerAnalytics,
    private val tenjinAnalytics: TenjinAnalytics,
) : OnPaidEventListener {

    var adUnitId: String = ""
    private var adSourceName: String = UNKNOWN_VALUE
    var adFormat: AdFormat = AdFormat.UNKNOWN
    private var responseId: String = UNKNOWN_VALUE

    private val precisionNames = mapOf(
        0 to "undefined",
        1 to "estimated",
        2 to "publisher_defined",
        3 to "exact"
    )

    fun setAdSourceFromClass(adapterClassName: String?) {
        // Keeps the second-to-last dot-separated segment: "com.x.y.FooAdapter" gives "y", a name
        // with no dot gives the whole name, and null gives Unknown.
        adSourceName = adapterClassName?.split(".")?.takeLast(2)?.firstOrNull() ?: UNKNOWN_VALUE
    }

    fun setResponseId(responseId: String?) {
        this.responseId = responseId ?: UNKNOWN_VALUE
    }

    override fun onPaidEvent(adValue: AdValue) {
        LogHelper.logDebug(
            TAG,
            "onPaidEventListener, Currency code: ${adValue.currencyCode}, " +
                "Value micors: ${adValue.valueMicros}, " +
                "Precision Type: ${precisionNames[adValue.precisionType]}"
        )

        // Tenjin gets the raw micros and the numeric precision code, while the later reports get
        // units and the precision name.
        tenjinAnalytics.eventAdImpressionAdmob(
            TenjinAdmobAdImpression(
                adValue.precisionType,
                adUnitId,
                adValue.currencyCode,
                adSourceName,
                responseId,
                adValue.valueMicros
            )
        )
        trackRevenue(adValue)
    }

    /**
     * For example, 1_500_000 micros gives 1.5 units of the event's currency.
     */
    fun microsToUnits(valueMicros: Long) = valueMicros.toDouble() / MICROS_PER_UNIT

    fun trackRevenue(adValue: AdValue) {
        // A precision type outside 0 to 3 has no name, so the !! below throws; this happens after
        // Tenjin has been sent the event and before AppsFlyer is.
        analyticsHandler.logRevenue(
            mutableMapOf(
                "ad_source" to adSourceName,
                "ad_format" to adFormat.name.lowercase(),
                "currency" to adValue.currencyCode,
                "value" to microsToUnits(adValue.valueMicros),
                "precision" to precisionNames[adValue.precisionType]!!
            )
        )
        reportAppsFlyer(adValue)
    }

    /**
     * Reports the revenue of a paid ad event to AppsFlyer analytics
     * @param adValue Represents ads value for paid ads
     */
    fun reportAppsFlyer(adValue: AdValue) {
        // Matches the logger's lowercase format name, so REWARDED becomes "rewarded"; the
        // mediation name is a fixed string.
        val formatStr = adFormat.name.lowercase()
        val revenue = AdRevenue2(
            adUnitId,
            formatStr,
            adSourceName,
            "Google AdMob",
            microsToUnits(adValue.valueMicros),
            adValue.currencyCode,
            precision = precisionNames[adValue.precisionType]!!,
        )
        appsFlyerAnalytics.logAdRevenue(revenue)
    }

    companion object {
        private const val TAG = "AdMobRevenueListener"
        private const val UNKNOWN_VALUE = "Unknown"
        private const val MICROS_PER_UNIT = 1_000_000.0
    }
}
