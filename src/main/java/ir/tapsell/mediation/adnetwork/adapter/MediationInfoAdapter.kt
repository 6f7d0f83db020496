/*
 * Maps a source string to the display name of a known ad network using a case-insensitive
 * substring match, and returns the input unchanged when nothing matches. The checks run in order
 * and the first match wins. For example, a source containing both "unity" and "admob" resolves to
 * "UnityAds".
 */
package ir.tapsell.mediation.adnetwork.adapter

public class MediationInfoAdapter {

    public fun resolveAdNetworkName(source: String): String {
        return with(source) {
            when {
                contains(ADCOLONY_INDICATOR, true) -> "Adcolony"
                contains(UNITY_ADS_INDICATOR, true) -> "UnityAds"
                contains(ADMOB_INDICATOR, true) -> "Admob"
                contains(CHARTBOOST_INDICATOR, true) -> "Chartboost"
                contains(APPLOVIN_INDICATOR, true) -> "Applovin"
                contains(FACEBOOK_INDICATOR, true) -> "Facebook"
                contains(IRON_SOURCE_INDICATOR, true) -> "IronSource"
                contains(LIFTOFF_INDICATOR, true) -> "Liftoff"
                else -> source
            }
        }
    }

    public companion object {
        private const val ADCOLONY_INDICATOR = "colony"
        private const val UNITY_ADS_INDICATOR = "unity"
        private const val ADMOB_INDICATOR = "admob"
        private const val CHARTBOOST_INDICATOR = "chartboost"
        private const val APPLOVIN_INDICATOR = "applovin"
        private const val FACEBOOK_INDICATOR = "facebook"
        /**
         * This is a short fragment, so any source containing "iron" anywhere, in any case,
         * matches.
         */
        private const val IRON_SOURCE_INDICATOR = "iron"
        private const val LIFTOFF_INDICATOR = "liftoff"
    }
}
