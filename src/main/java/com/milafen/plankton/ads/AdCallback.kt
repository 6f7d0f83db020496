/*
 * Listener contract for an ad's lifecycle: load, show, dismissal, closing and clicks, with a code
 * and message on load or show failure.
 */
package com.milafen.plankton.ads

interface AdCallback {
    fun onAdLoaded()

    fun onAdLoadFailed(
        code: Int,
        message: String
    )

    fun onAdShowed(adNetwork: String?, responseId:String? = null)

    fun onAdDismissed()

    fun onAdShowFailed(
        code: Int,
        message: String
    )
    fun onAdClosed()

    fun onAdClicked()
}
