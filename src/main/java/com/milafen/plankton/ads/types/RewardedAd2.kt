package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.data.AdFormat

/**
 * Rewarded ad instance interface
 * */
interface RewardedAd2 : AdInstance {

  /**
   * Loads a rewarded ad.
   * */
  override fun load() {}

  /**
   * Fixed to REWARDED; load defaults to a no-op, so implementations override it to actually load.
   */
  override val adType: AdFormat
    get() = AdFormat.REWARDED
}
