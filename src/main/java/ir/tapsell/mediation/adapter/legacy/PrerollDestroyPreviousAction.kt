/*
 * Drops a stored preroll ad by id: its ad object is handed to the UI executor for destruction, its
 * vast url and video path are removed, and the id is marked as destroyed.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.internal.uiExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollException
import ir.tapsell.sdk.preroll.TapsellPrerollAd

internal class PrerollDestroyPreviousAction(
    private val adId: String,
    private val store: LegacyPreRollAdapter
) : () -> Unit {
    override fun invoke() {
        Tlog.debug("Legacy", "destroyPreviousAd: $adId")
        // An unknown id throws before the other maps are touched or the id is recorded.
        store.adsById.remove(adId)?.also { ad: TapsellPrerollAd ->
            uiExecutor(PrerollDestroyAction(ad))
        } ?: throw PreRollException.AdNotFound(adId)
        store.vastUrlsById.remove(adId)
        store.videoPathsById.remove(adId)
        store.destroyedIds += adId
    }
}
