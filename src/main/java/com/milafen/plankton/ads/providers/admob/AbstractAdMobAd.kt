/*
 * Tracks whether an AdMob ad is usable through one flag that starts true: an internal or network
 * error clears it, and reset or setAdLoaded set it again.
 */
package com.milafen.plankton.ads.providers.admob

import com.milafen.plankton.ads.types.AdInstance
import com.google.android.gms.ads.AdRequest
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractAdMobAd : AdInstance {

    private val enabled = AtomicBoolean(true)

    fun handleError(code: Int, message: String) {
        // Any other error code sets the flag back to true, even after an earlier internal or
        // network failure.
        enabled.set(isRetryableCode(code))
    }

    fun isRetryableCode(code: Int) = code !in listOf(
        AdRequest.ERROR_CODE_INTERNAL_ERROR,
        AdRequest.ERROR_CODE_NETWORK_ERROR
    )

    override fun isLoaded(): Boolean = enabled.get()
    fun reset() = enabled.set(true)

    fun setAdLoaded() = enabled.set(true)
}
