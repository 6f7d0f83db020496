/*
 * Keeps this SDK's user identifiers in metrixStorage-backed strings and registers them with the
 * backend. checkUserIdStatus makes sure an sdkUserId exists. It then either reports the ids as
 * captured through coreLifecycle or schedules UserIdCapturerTask. captureUserId sends every stored
 * id, the advertising and attribution ids, and the stored custom attributes. It also sends device
 * details when the user configuration allows them, then stores the ids the backend returns.
 * updateCustomUserId clears the automation id and reruns the status check, so a new capture
 * follows when needed.
 */
package ir.dorravo

import ir.dorravo.courier.NetworkCourier
import ir.dorravo.device.DeviceInfoHelper
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.tasks.UserIdCapturerTask
import ir.dorravo.utils.common.DeviceIdHelper
import ir.dorravo.utils.common.callBy
import ir.dorravo.utils.common.seconds
import java.util.UUID

internal class UserIdProvider(
    private val deviceIdHelper: DeviceIdHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val taskScheduler: TaskScheduler,
    private val networkCourier: NetworkCourier,
    private val userConfiguration: UserConfiguration,
    private val coreLifecycle: CoreLifecycle,
    private val metrixConfig: MetrixConfig,
    metrixStorage: MetrixStorage,
) {
    var sdkUserId by metrixStorage.storedString("metrix_sdk_user_id", "")
        private set
    var customUserId by metrixStorage.storedString("metrix_custom_user_id", "")
        private set
    var automationUserId by metrixStorage.storedString("metrix_automation_user_id", "")
        private set

    /**
     * Backend generate this user id for us.
     */
    var userId by metrixStorage.storedString("metrix_user_id", "")
        private set

    /**
     * Filled by registerUserAttributes and sent as the attributes field of every capture request.
     */
    private val customUserAttributes = metrixStorage.createStoredMap("custom_user_attributes", Any::class.java)

    /**
     * Finishes the TaskResult: a failed call or a response with success false calls retry, and a
     * successful response stores the returned ids before result.success().
     */
    internal fun captureUserId(result: TaskResult) {
        val request =
            IdentificationModel(
                userId = userId,
                automationUserId = automationUserId,
                customUserId = customUserId,
                sdkUserId = sdkUserId,
                gaid = deviceIdHelper.googleAdvertisingInfo?.advertisingId,
                oaid = deviceIdHelper.oaidInfo.oaid,
                fbToken = deviceIdHelper.facebookAttributionId,
                imei = if (userConfiguration.isDeviceInfoAllowed) deviceInfoHelper.imei() else null,
                serial = if (userConfiguration.isDeviceInfoAllowed) deviceInfoHelper.serialNumber() else null,
                androidId = if (userConfiguration.isDeviceInfoAllowed) deviceIdHelper.getAndroidId() else null,
                attributes = customUserAttributes
            )
        networkCourier.api
            .captureUserId(request)
            .callBy(
                success = {
                    if (it.success) {
                        // A response without userId calls result.retry() and stores an empty
                        // string in userId.
                        userId = it.userId ?: result.retry().run { "" }
                        // If we get no automation-user-id and we have provided a custom-user-id, it's time to retry.
                        automationUserId = it.automationUserId ?: if (customUserId.isNotBlank()) result.retry().run { "" } else ""
                        coreLifecycle.userIdCaptured()
                        coreLifecycle.automationUserIdCaptured(
                            if (automationUserId.isEmpty()) AutomationUserIdState.EMPTY else AutomationUserIdState.VALUED
                        )
                        result.success()
                    } else {
                        result.retry()
                    }
                },
                failure = { result.retry() }
            )
    }

    internal fun checkUserIdStatus() {
        // The sdk id is generated only while empty, so later calls keep the first value.
        if (sdkUserId.isEmpty()) {
            // Uses the advertising id unless it is missing or equals the excluded value, and
            // otherwise falls back to a random UUID.
            sdkUserId = deviceIdHelper.googleAdvertisingInfo?.advertisingId?.takeIf {
                it != "00000000-0000-0000-0000-000000000000"
            } ?: UUID.randomUUID().toString()
        }
        // The user id must be stored, and the automation id too when a custom id is set; otherwise
        // capture is rescheduled, by default after 20 seconds.
        if (userId.isNotEmpty() && (automationUserId.isNotEmpty() || customUserId.isBlank())) {
            coreLifecycle.userIdCaptured()
            coreLifecycle.automationUserIdCaptured(
                if (automationUserId.isEmpty()) AutomationUserIdState.EMPTY else AutomationUserIdState.VALUED
            )
        } else
            taskScheduler.scheduleTask(
                UserIdCapturerTask.Task,
                delayMillis = metrixConfig.getTime("userIdCaptureInitialDelay", 20L.seconds())
            )
    }

    /**
     * putAll merges the new entries into the stored map, and an existing key takes the new value.
     */
    fun registerUserAttributes(attributes: Map<String, Any>) = customUserAttributes.putAll(attributes)

    /**
     * The listener gets userId as read when coreLifecycle runs the callback, not when it is
     * registered.
     */
    fun setUserIdListener(listener: UserIdListener) = coreLifecycle.waitForUserIdCapture { listener.onUserIdReceived(userId) }

    fun updateCustomUserId(newCustomUserId: String? = null) {
        // Null and empty count as the same value here: with a stored "" and a new null, nothing
        // changes.
        if (this.customUserId.isEmpty() && newCustomUserId.isNullOrEmpty()) return
        if (this.customUserId == newCustomUserId) return
        Mlog.debug("Event", "Updating customUserId", "New id" to newCustomUserId)
        // A null new id with a stored "abc" clears customUserId to "".
        this.customUserId = newCustomUserId ?: ""
        // The automation id belongs to the old custom id, so it is reset and announced as EMPTY.
        // With a nonblank new custom id, checkUserIdStatus then finds the automation id empty and
        // schedules a capture.
        automationUserId = ""
        coreLifecycle.automationUserIdCaptured(AutomationUserIdState.EMPTY)
        checkUserIdStatus()
    }

    companion object
}
