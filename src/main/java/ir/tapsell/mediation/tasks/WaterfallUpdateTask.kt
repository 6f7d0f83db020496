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
import ir.tapsell.mediation.WaterfallFetchError
import ir.tapsell.mediation.WaterfallFetchSuccess
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.seconds

/**
 * Fetches the waterfall for one zone, identified by the "zone_id" input.
 */
internal class WaterfallUpdateTask(
    context: Context,
    workerParameters: WorkerParameters
) : TapsellTask("WaterfallUpdate", context, workerParameters) {
    override fun perform(result: TaskResult) {
        val mediatorInstance = TapsellInternals.getComponent(MediatorComponent::class.java)?.waterfallProvider()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")
        // A missing zone id fails the task with an exception rather than a result.
        val zoneId = inputData.getString("zone_id")
            ?: throw TapsellException("No zoneId was provided for waterfall update task")
        // "request_params" is the map's text form, parsed back as key=value pairs; for example
        // "{a=1, b=2}" becomes {a=1, b=2}. An absent value leaves requestParams null.
        val requestParams = inputData.getString("request_params")?.let { params ->
            try{
                // The literal "{}" means an empty map rather than a pair to parse.
                if(params == "{}") emptyMap()
                else {
                    params.removeSurrounding("{", "}").split(", ").associate {
                        // A pair without exactly one "=" fails destructuring or yields extra
                        // parts; "a" alone throws and is rethrown below, while "a=b=c" keeps only
                        // "a" and "b".
                        val (left, right) = it.split("=")
                        // A repeated key keeps its last value, as associate overwrites earlier
                        // entries.
                        left to right
                    }
                }
            } catch (e: Exception){
                throw TapsellException("Invalid request params for $params: ${e.localizedMessage}")
            }
        }
        mediatorInstance.networkCourier.let {
            it.requestZoneWaterfall(
                zoneId,
                WaterfallFetchSuccess(zoneId, mediatorInstance, result),
                WaterfallFetchError(zoneId, result),
                requestParams
            )
        }
    }

    object WaterfallUpdateTaskOptions : OneTimeTaskOptions() {
        override fun task() = WaterfallUpdateTask::class

        override fun taskId() = "tapsell_waterfall_update_task"

        /**
         * Fewer attempts than the other tasks, with retries spaced from a 30 second exponential
         * backoff.
         */
        override fun maxAttemptsCount() = 3

        override fun networkType() = NetworkType.CONNECTED

        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

        override fun backoffDelay() = 30.seconds

        /**
         * REPLACE drops a zone's pending update for the newest request; each zone's work is named
         * by the task id and the zone id, so zones do not replace each other's updates.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
    }
}
