/*
 * Destroys the given preroll ad when invoked, as a deferrable action.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.sdk.preroll.TapsellPrerollAd

class PrerollDestroyAction(
    private val ad: TapsellPrerollAd
) : () -> Unit {
    override fun invoke() {
        ad.destroy()
    }
}
