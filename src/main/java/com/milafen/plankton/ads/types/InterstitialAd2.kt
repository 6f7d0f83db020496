package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.data.AdFormat

/**
 * Interstitial ad instance interface
 * */
interface InterstitialAd2 : AdInstance {

  /**
   * Tears the ad down; nothing to do by default.
   * */
  override fun destroy() {}

  /**
   * Fixed to INTERSTITIAL.
   */
  override val adType: AdFormat
    get() = AdFormat.INTERSTITIAL
}
