/*
 * Schedules a background waterfall update for one zone, carrying the zone id and the request
 * parameters as task data.
 */
package ir.tapsell.mediation

import ir.tapsell.getAppStatus
import ir.tapsell.internal.task.taskDataOf
import ir.tapsell.mediation.tasks.WaterfallUpdateTask

internal class ScheduleWaterfallUpdate(
    private val mediator: MediatorDependencies,
    private val zoneId: String,
    private val requestParams: Map<String, String>?
)  : () -> Unit {
    override fun invoke() {
        // No update is scheduled while the app status is disabled.
        if (mediator.tapsellConfig.getAppStatus().isDisabled.not()) {
            // Request parameters are stored as Map.toString text; null becomes an empty map, so it
            // is written as "{}".
            mediator.taskScheduler.scheduleTask(
                WaterfallUpdateTask.WaterfallUpdateTaskOptions,
                zoneId,
                taskDataOf(
                    "zone_id" to zoneId,
                    "request_params" to (requestParams
                        ?: emptyMap()).toString()
                )
            )
        }
    }
}
