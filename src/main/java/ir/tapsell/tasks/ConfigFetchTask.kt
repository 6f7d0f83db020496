/*
 * Background work that downloads the SDK configuration from the server, along with options to
 * schedule it periodically or once. perform looks up the core component and sends the fetch with
 * the user id and mediation app id. It hands the reply to ConfigFetchCallback or
 * ConfigFetchFailureHandler, and both receive the same TaskResult. The two option types share
 * network and backoff settings but use different task ids, so both can be queued side by side.
 */
package ir.tapsell.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.ConfigFetchCallback
import ir.tapsell.ConfigFetchFailureHandler
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.hours
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

class ConfigFetchTask(
    context: Context,
    workerParameters: WorkerParameters
) : TapsellTask("ConfigFetch", context, workerParameters) {
    /**
     * The result is passed on to the callbacks, so the outcome is reported after the request
     * completes, not when this method returns.
     */
    override fun perform(result: TaskResult) {
        // Without an initialised core component there is no config manager or network access, so
        // the task throws.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")

        val configManager = coreComponent.tapsellConfigProvider()
        val networkCourier = configManager.networkCourier

        // The two string literals are fixed values sent unchanged with every fetch.
        networkCourier.apiService.fetchSdkConfig(
            networkCourier.userInfoHolder.userId,
            "1.0.1-beta03",
            "100000153",
            appId = TapsellInternals.getMediationApplicationId()
        ).callBy(
            ConfigFetchCallback(configManager, result),
            ConfigFetchFailureHandler(configManager, result)
        )
    }

    class PeriodicConfigFetchOptions(val interval: Time) : PeriodicTaskOptions() {
        override fun taskId(): String = "tapsell_config_fetch_task"

        override fun task(): KClass<ConfigFetchTask> = ConfigFetchTask::class

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        /**
         * KEEP leaves an already scheduled periodic fetch as it is, so scheduling it again does
         * not restart its timer.
         */
        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy =
            ExistingPeriodicWorkPolicy.KEEP

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        /**
         * With exponential backoff, retries wait about 30 s, then 60 s, then 120 s, and so on.
         */
        override fun backoffDelay(): Time = 30L.seconds()

        override fun maxAttemptsCount(): Int = 5

        override fun repeatInterval(): Time = interval

        /**
         * A five-hour flex window lets each run happen anywhere in the last five hours of its
         * interval.
         */
        override fun flexibilityTime(): Time = 5L.hours()
    }

    object OneTimeConfigFetchOptions : OneTimeTaskOptions() {
        override fun taskId(): String = "tapsell_one_time_config_fetch_task"

        override fun task(): KClass<ConfigFetchTask> = ConfigFetchTask::class

        /**
         * REPLACE cancels a pending one-time fetch and queues this one in its place.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun backoffDelay(): Time = 30L.seconds()

        /**
         * The one-time fetch gets two attempts, against five for the periodic fetch.
         */
        override fun maxAttemptsCount(): Int = 2
    }
}
