package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.data.AdFormat

/**
 * Ad instance interface, that includes common methods to manage ad resources
 * */
interface AdInstance {

  /** Interface to handle ad callbacks */
  var config: AdCallback?

  /**
   * Tears the ad down (a banner is hidden and released); full-screen formats leave it empty
   * */
  fun destroy()

  /**
   * Shows a loaded full-screen ad (the cycle manager's show calls it); banners leave it empty
   * */
  fun show()

  /**
   * Returns an ad format (banner/interstitial/rewarded or other)
   * */
  val adType: AdFormat

  /**
   * Checks if ad is loaded
   *
   * @return Boolean, true if loaded, false otherwise
   * */
  fun isLoaded(): Boolean
  /**
   * Requests an ad; the cycle manager calls it for each scheduled load. The shown interfaces give
   * it no default, so every implementation must supply one.
   */
  fun load()
}
