/*
 * Background work that registers the user and device with the server, along with options to run it
 * periodically or once. perform gathers identifiers and device, app and advertising details from
 * the network courier's helpers into a UserIdRequest. It sends them with the mediation app id, the
 * current user id and the platform name. UserIdResultHandler or RetryOnErrorAction handles the
 * reply, and both are tied to the same TaskResult. Periodic and one-time options differ in task
 * id, attempt limit and replacement policy.
 */
package ir.tapsell.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.RetryOnErrorAction
import ir.tapsell.UserIdCallback
import ir.tapsell.UserIdResultHandler
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.platform
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.network.model.DeviceInfoModel
import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.hours
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

class UserIdRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : TapsellTask("UserIdRequest", context, workerParameters) {
    override fun perform(result: TaskResult) {
        // Without the core component there are no networking helpers, so the task throws instead
        // of sending a partial request.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")
        // The user id provider also carries the network courier used to send the request and
        // receives the result through UserIdResultHandler.
        val userIdUpdater = coreComponent.userIdProvider()
        val networkCourier = userIdUpdater.networkCourier

        // The arguments before userIdRequest are positional, and the two version literals match
        // those sent by ConfigFetchTask. platform().name goes out both as a parameter and as
        // developmentPlatform. advertisingId and limitAdTrackingEnabled are read through a safe
        // call, so they become null when no advertising info is available.
        networkCourier.apiService.sendUserInfo(
                TapsellInternals.getMediationApplicationId(),
                networkCourier.userInfoHolder.userId,
                platform().name,
                "1.0.1-beta03",
                "100000153",
                userIdRequest = UserIdRequest(
                    DeviceInfoModel(
                        androidId = networkCourier.deviceIdHelper.androidId,
                        deviceOsVersion = networkCourier.deviceInfoHelper.osVersionCode,
                        deviceManufacturer = networkCourier.deviceInfoHelper.deviceManufacturer,
                        deviceBrand = networkCourier.deviceInfoHelper.deviceBrand,
                        developmentPlatform = platform().name,
                        appVersionCode = networkCourier.applicationInfoHelper.getApplicationVersionCode(),
                        appVersionName = networkCourier.applicationInfoHelper.getApplicationVersion(),
                        deviceLanguage = networkCourier.deviceInfoHelper.deviceLanguage,
                        packageName = networkCourier.context.applicationContext.packageName,
                        deviceModel = networkCourier.deviceInfoHelper.deviceModel,
                        advertisingId = networkCourier.deviceIdHelper.googleAdvertisingInfo?.advertisingId,
                        limitAdTrackingEnabled = networkCourier.deviceIdHelper.googleAdvertisingInfo?.isLimitAdTrackingEnabled
                    )
                )
            ).callBy(
            UserIdCallback(UserIdResultHandler(userIdUpdater, result)),
            RetryOnErrorAction(result)
        )
    }

    /**
     * The repeat interval is supplied by whoever schedules the task; WorkManager raises anything
     * shorter than its fifteen-minute minimum.
     */
    class PeriodicUserIdRequestOptions(val interval: Time) : PeriodicTaskOptions() {
        override fun taskId(): String = "tapsell_user_id_fetch_task"

        override fun task(): KClass<UserIdRequestTask> = UserIdRequestTask::class

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        /**
         * KEEP stops a repeated schedule call from replacing the running periodic registration and
         * resetting its timing.
         */
        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy =
            ExistingPeriodicWorkPolicy.KEEP

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        /**
         * With exponential backoff, failed attempts wait about 30 s, then 60 s, then 120 s.
         */
        override fun backoffDelay(): Time = 30L.seconds()

        override fun maxAttemptsCount(): Int = 5

        override fun repeatInterval(): Time = interval

        /**
         * Each periodic run may start anywhere in the last five hours of its interval.
         */
        override fun flexibilityTime(): Time = 5L.hours()
    }

    /**
     * Used for an immediate registration alongside the periodic one, under a separate task id.
     */
    object OneTimeUserIdRequestOptions : OneTimeTaskOptions() {
        override fun taskId(): String = "tapsell_user_id_fetch_one_time_task"

        override fun task(): KClass<UserIdRequestTask> = UserIdRequestTask::class

        /**
         * REPLACE drops any queued one-time registration so that only the newest request runs.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun backoffDelay(): Time = 30L.seconds()

        /**
         * Six attempts, one more than the periodic task's five.
         */
        override fun maxAttemptsCount(): Int = 6
    }
}
