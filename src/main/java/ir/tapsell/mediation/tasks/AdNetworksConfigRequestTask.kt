/*
 * Runs as a background task that fetches the ad-network configuration through the mediator's
 * network courier. perform looks up the config provider from the mediator component. It then
 * passes the task result to a success handler and a failure handler, so perform itself never marks
 * the result. The nested options object supplies the scheduling settings for this one-time work.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.AdNetworksConfigFailureHandler
import ir.tapsell.mediation.AdNetworksConfigHandler
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.seconds

internal class AdNetworksConfigRequestTask(
    context: Context,
    workerParameters: WorkerParameters,
) : TapsellTask("AdNetworksConfigRequest", context, workerParameters) {
    override fun perform(result: TaskResult) {
        // If the mediator component is unavailable, the task throws TapsellException instead of
        // issuing the request.
        val mediatorInstance = TapsellInternals.getComponent(MediatorComponent::class.java)?.adNetworkConfigProvider()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        mediatorInstance.networkCourier.let {
            it.getAdNetworksConfig(
                AdNetworksConfigHandler(mediatorInstance, result),
                AdNetworksConfigFailureHandler(mediatorInstance, result))
        }
    }

    object AdNetworksConfigRequestTaskOptions : OneTimeTaskOptions() {
        override fun task() = AdNetworksConfigRequestTask::class

        override fun taskId() = "tapsell_ad_networks_config_request_task"

        override fun maxAttemptsCount() = 5

        override fun networkType() = NetworkType.CONNECTED

        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

        override fun backoffDelay() = 30.seconds

        /**
         * REPLACE cancels any pending work under the same unique name and enqueues the new request
         * instead.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
    }
}
