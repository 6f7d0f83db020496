/*
 * A closed set of stateless singleton option kinds, one per ad format, plus Default.
 */
package ir.tapsell.mediation.adnetwork

sealed class AdOptions {
  object Rewarded : AdOptions()

  object Interstitial : AdOptions()

  object Banner : AdOptions()

  object Native : AdOptions()

  object PreRoll : AdOptions()

  object Default : AdOptions()
}
