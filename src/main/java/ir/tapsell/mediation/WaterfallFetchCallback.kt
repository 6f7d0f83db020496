package ir.tapsell.mediation

import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

/**
 * Once the SDK config is fetched, fetches the default waterfall of each zone.
 */
internal class WaterfallFetchCallback(private val dependencies: MediatorDependencies) : () -> Unit {
    override fun invoke() {
        // Only schedules the request as a task; invoke does not wait for the waterfalls.
        dependencies.taskScheduler.scheduleTask(DefaultWaterfallsRequestTask.DefaultWaterfallsRequestTaskOptions)
    }
}
