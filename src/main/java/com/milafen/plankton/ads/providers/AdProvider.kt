/*
 * Contract for an ad network backend: configure it from a possibly null AdConfig, then fetch each
 * ad format, which may be null.
 */
package com.milafen.plankton.ads.providers

import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd2
import com.milafen.plankton.ads.types.RewardedAd2
import com.milafen.plankton.internal.data.AdConfig

interface AdProvider {
    fun getBanner(): BannerAd?
    fun getInterstitial(): InterstitialAd2?
    fun getRewarded(): RewardedAd2?
    fun configure(adConfig: AdConfig?)
}
