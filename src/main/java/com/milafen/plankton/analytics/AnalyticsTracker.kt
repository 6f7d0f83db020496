package com.milafen.plankton.analytics

import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.TrackerConfig
import java.io.Serializable
import javax.inject.Singleton

/**
 * A common interface for analytics service providers
 *
 * */
@Singleton
interface AnalyticsTracker {

  /**
   * Checked together with dependency availability before the tracker is used.
   */
  fun isReady(): Boolean

  fun isInitialized(): Boolean

  /**
   * Fully qualified class names that must be loadable; if any is missing, the tracker is treated
   * as not ready.
   */
  val dependencies: List<String>

  /**
   * Used as the key into the tracker config map and in log messages.
   */
  val name: String

  /**
   * Completion is reported through doneCallback, not by returning.
   */
  @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
  fun initialize(config: TrackerConfig?, doneCallback: CompletionCallback)

  /**
   * Logs a revenue event
   *
   * @param eventName is the name of the tracking event
   * @param amount is the price of the tracking event
   * @param currency is the currency of the tracking event
   */
  @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
  fun logRevenueEvent(eventName: String, amount: Double, currency: String)

  /** Sets a user property; does nothing by default */
  @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
  fun setUserProperty2(key: String, value: String) {}

  /**
   * Has no default, so every tracker must implement it; values are Serializable so they fit a
   * Bundle.
   */
  fun logEvent2(eventName: String, params: Map<String, Serializable>)
}
