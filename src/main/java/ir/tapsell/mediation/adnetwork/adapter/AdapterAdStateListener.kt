package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * Types of callbacks that an ad network provider may return.
 */
sealed interface AdapterAdStateListener : AdapterAdListener {
    /**
     * Called when the ad has been shown to the user.
     */
    fun onAdImpression()

    /**
     * Listener for ads which can be closed.
     */
    interface ClosableAdStateListener : AdapterAdStateListener {
        /**
         * @param completionState Completion state for the ad.
         */
        fun onAdClosed(completionState: AdShowCompletionState)
    }

    /**
     * Called when the ad has been clicked.
     */
    fun onAdClicked()

    /**
     * For handling the provided [AdRevenue] object.
     */
    fun onPaidEvent(adRevenue: AdRevenue)

    /**
     * Interstitial and rewarded ads can be closed, so they report a completion state; banner,
     * pre-roll and native ads never get onAdClosed.
     */
    interface Interstitial : ClosableAdStateListener
    interface Rewarded : ClosableAdStateListener {
        fun onRewarded()
    }

    interface Banner : AdapterAdStateListener
    /**
     * Pre-roll listeners also receive the pre-roll specific callbacks.
     */
    interface PreRoll : AdapterAdStateListener, AdapterPreRollAdListener

    interface Native : AdapterAdStateListener
}
