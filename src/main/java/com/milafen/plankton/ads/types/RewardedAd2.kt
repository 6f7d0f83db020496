package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.data.AdFormat

/**
 * Rewarded ad instance interface
 * */
interface RewardedAd2 : AdInstance {

  /**
   * Tears the ad down; nothing to do by default.
   * */
  override fun destroy() {}

  /**
   * Fixed to REWARDED.
   */
  override val adType: AdFormat
    get() = AdFormat.REWARDED
}
