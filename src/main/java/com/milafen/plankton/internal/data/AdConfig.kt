/*
 * Holds Gson-mapped ad settings: a provider name and a zone id for each of the banner,
 * interstitial and rewarded formats. Every field is nullable, so a key missing from the JSON ends
 * up as null.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("bannerProvider")
    val bannerProvider: String?,

    @SerializedName("bannerZoneId")
    val bannerZoneId: String?,

    @SerializedName("interstitialProvider")
    val interstitialProvider: String?,

    @SerializedName("interstitialZoneId")
    val interstitialZoneId: String?,

    @SerializedName("rewardedProvider")
    val rewardedProvider: String?,

    @SerializedName("rewardedZoneId")
    val rewardedZoneId: String?,
)
