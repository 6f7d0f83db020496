/*
 * Carries one paid-ad revenue record, which the AdMob revenue listener builds for AppsFlyer;
 * toString labels it AdRevenue rather than AdRevenue2.
 */
package com.milafen.plankton.ads.data

data class AdRevenue2(
    val unitId: String,
    val adType: String,
    val sourceNetwork: String,
    val mediation: String,
    val revenue: Double,
    val currency: String,
    val precision: String
) {
    override fun toString(): String =
        "AdRevenue(unitId=$unitId, adType=$adType, sourceNetwork=$sourceNetwork, mediation=$mediation, " +
            "revenue=$revenue, currency=$currency, precision=$precision)"
}
