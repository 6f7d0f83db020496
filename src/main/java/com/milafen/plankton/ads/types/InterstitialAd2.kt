package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.data.AdFormat

/**
 * Interstitial ad instance interface
 * */
interface InterstitialAd2 : AdInstance {

  /**
   * Loads an interstitial ad.
   * */
  override fun load() {}

  /**
   * Fixed to INTERSTITIAL; load defaults to a no-op, so implementations override it to actually
   * load.
   */
  override val adType: AdFormat
    get() = AdFormat.INTERSTITIAL
}
