/*
 * Merges fetched default waterfalls, keyed by zone, into the mediator's stored waterfalls. It then
 * persists the merged set and marks the task result successful, in that order.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class DefaultWaterfallCallback(
    private val mediator: MediatorDependencies,
    private val result: TaskResult
): (Map<String, Waterfall>) -> Unit {
    override fun invoke(defaultWaterfalls: Map<String, Waterfall>) {
        Tlog.debug(
            "Mediator", "Waterfall", "Default waterfall was captured for all zones",
            "ZoneCount" to defaultWaterfalls.size
        )
        val currentWaterfalls = mediator.waterfalls
        defaultWaterfalls.forEach {
            // Existing entries win: a zone that already has a waterfall keeps it, so defaults only
            // fill zones that have none.
            if (!currentWaterfalls.contains(it.key)) {
                currentWaterfalls[it.key] = it.value
            }
        }
        currentWaterfalls.save()
        result.success()
    }
}
