package ir.tapsell.mediation

import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

/**
 * Once the SDK config is fetched, fetches which ad networks are enabled for the app.
 */
internal class ConfigFetchCallback(private val mediator: Mediator) : () -> Unit {
    override fun invoke() {
        // Scheduled as unique work under the task's id, so repeated config fetches follow its
        // existing work policy.
        mediator.taskScheduler.scheduleTask(AdNetworksConfigRequestTask.AdNetworksConfigRequestTaskOptions)
    }
}
