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

            // Throws when no ad is stored for the id, so the remaining maps are not cleared in
            // that case.
            adsById.remove(id)?.let { ad ->
                uiExecutor(PreRollDestroyAction(ad, adapter, id))
            } ?: throw PreRollException.AdNotFound(id)

            vastUrlsById.remove(id)
            videoPathsById.remove(id)
            playerSetupSubjects.remove(id)
            destroyedIds += id
        }
    }
}
