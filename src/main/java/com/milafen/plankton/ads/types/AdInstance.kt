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
   * Loads an ad
   * */
  fun load()

  /**
   * Destroys an ad instance (if supported by ad format)
   * */
  fun destroy()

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
   * Resets the instance state; the shown interfaces give it no default, so every implementation
   * must supply one.
   */
  fun reset()
}
