/*
 * Callback contracts for ad events, with one nested listener per ad format. Rewarded adds
 * onRewarded on top of its closable base.
 */
package ir.tapsell.mediation.ad

interface AdStateListener : AdListener {
    interface Interstitial : ClosableAdStateListener

    interface Rewarded : ClosableAdStateListener {
        fun onRewarded()
    }

    interface Banner : AdStateListener

    interface Native : AdStateListener

    interface PreRoll : AdStateListener, PreRollAdListener

    fun onAdClicked()

    fun onAdImpression()
}
