/*
 * Handles a fetched waterfall for a zone by storing it, persisting it and releasing ads waiting on
 * that zone.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class WaterfallFetchSuccess(
    private val zoneId: String,
    private val mediator: MediatorDependencies,
    private val taskResult: TaskResult
) : (Waterfall) -> Unit {
    override fun invoke(newWaterfall: Waterfall) {
        Tlog.debug(
            "Mediator", "Waterfall", "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to newWaterfall.waterfall.map { it.adNetwork }
        )
        // The order matters: store and save first, so that ads completed next see the new
        // waterfall. The task is marked successful last.
        mediator.waterfalls[zoneId] = newWaterfall
        mediator.waterfalls.save()
        mediator.pendingAds[zoneId]?.complete()
        taskResult.success()
    }
}
