/*
 * Converts text to an ad format: parse throws when nothing matches, while fromName returns UNKNOWN
 * instead, and caseSensitive false uppercases the input so "banner" matches BANNER.
 */
package com.milafen.plankton.ads.data

enum class AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    REWARDITIAL,
    APP_OPEN,
    UNKNOWN;

    companion object {

        fun parse(value: String, caseSensitive: Boolean = true): AdFormat {
            val targetValue = if (caseSensitive) value else value.uppercase()
            return AdFormat.valueOf(targetValue)
        }

        fun fromName(value: String, caseSensitive: Boolean = true): AdFormat =
            runCatching { parse(value, caseSensitive) }.getOrDefault(UNKNOWN)
    }
}
