package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor

internal class DestroyAdTask(
    private val id: String,
    private val adapter: LegacyPreRollAdapter
) : () -> Unit {

    /**
     * Runs on the CPU executor; the UI-bound part of the teardown goes to the UI executor.
     */
    override fun invoke() {
        Tlog.debug("Legacy", "destroyAd: $id")
        adapter.run {
            if (destroyedIds.contains(id)) {
                Tlog.warn("Legacy", "Ad $id is already destroyed")
                return
            }

            // A default pre-roll ad is its VAST URL alone; an IMA ad also has its built ad. Throws
            // when the id has neither, so the remaining maps are not cleared in that case.
            adsById.remove(id)?.let { ad ->
                uiExecutor(PreRollDestroyAction(ad, adapter, id))
            } ?: vastUrlsById[id] ?: throw PreRollException.AdNotFound(id)

            vastUrlsById.remove(id)
            videoPathsById.remove(id)
            playerSetupSubjects.remove(id)
            destroyedIds += id
        }
    }
}
