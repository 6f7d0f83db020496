/*
 * Builds a Sentry event from a log message, level, extra data and optional throwable, adds app,
 * OS, device, advertising-user and tag data from the injected helpers, and returns the Retrofit
 * call that would send it through the courier's client. postEvent first reads the key and project
 * number from config and maps the logging level to a Sentry level. It then builds the full event,
 * falling back to a minimal one if any collector throws. toExceptionModels flattens the
 * throwable's cause chain into exception models. The returned Call is not executed here, so the
 * caller must enqueue or execute it for anything to be sent.
 */
package ir.tapsell.sentry

import android.content.Context
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.environment
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.sentry.model.AppModel
import ir.tapsell.sentry.model.ContextModel
import ir.tapsell.sentry.model.DeviceModel
import ir.tapsell.sentry.model.ExceptionModel
import ir.tapsell.sentry.model.FrameModel
import ir.tapsell.sentry.model.ModulesModel
import ir.tapsell.sentry.model.OSModel
import ir.tapsell.sentry.model.SdkModel
import ir.tapsell.sentry.model.SentryEventModel
import ir.tapsell.sentry.model.StackTraceModel
import ir.tapsell.sentry.model.TagsModel
import ir.tapsell.sentry.model.UserModel
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper
import retrofit2.Call
import java.util.Locale

/**
 * Sends tapsell exceptions to sentry with webclient ([networkCourier]).
 * @param context is used for getting app name and package name.
 */
internal class EventPoster(
    private val context: Context,
    private val deviceIdHelper: DeviceIdHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val networkCourier: SentryCourier,
    private val tapsellConfig: TapsellConfig
) {

    /**
     * Posts the throwable to sentry server.
     * @param exception to be sent.
     * @param extraData can be any additional information.
     */
    fun postEvent(
        message: String?,
        level: LogLevel,
        extraData: Map<String, Any>,
        exception: Throwable?
    ): Call<Any> {
        // Read from config on every post, with a built-in default; it is used only as sentry_key
        // in the X-Sentry-Auth header below.
        val sentryDSN = tapsellConfig.getString(
            "sentryDSN",
            "SENTRY_KEY_PLACEHOLDER"
        )
        // Read on every post with a default of 190 and handed to the client's send as projectId.
        val projectId: Int = tapsellConfig.getInteger(
            "sentryProjectNumber",
            190
        )
        // This when is an expression over the enum, so it must cover every LogLevel and a new
        // constant will not compile until it is mapped here; TRACE and DEBUG both become "debug",
        // WTF becomes "fatal".
        val sentryLevel = when (level) {
            LogLevel.TRACE -> "debug"
            LogLevel.DEBUG -> "debug"
            LogLevel.INFO -> "info"
            LogLevel.WARN -> "warning"
            LogLevel.ERROR -> "error"
            LogLevel.WTF -> "fatal"
        }
        // If any helper throws while app, device or ad data is being read, the event keeps only
        // level, message and extra, losing contexts, tags and exception models. The message is
        // then left nullable instead of being filled from the throwable.
        val sentryEventModel = try {
            // The message falls back from the given message to the throwable's message, then its
            // cause's message, then an empty string; with message null, exception message null and
            // cause message "timeout", it becomes "timeout". modelFamily upper-cases with
            // Locale.ENGLISH so the result does not depend on the device locale. Resolution is
            // written as "x*y", e.g. "1080*2340", and user is null when no advertising info is
            // available.
            SentryEventModel(
                level = sentryLevel,
                message = message ?: exception?.message ?: (exception?.cause?.message ?: ""),
                release = "1.0.1-beta03",
                modules = ModulesModel("1.0.1-beta03"),
                contexts = ContextModel(
                    tapsell = SdkModel(
                        version = "1.0.1-beta03",
                        versionCode = 100000153
                    ),
                    app = AppModel(
                        appName = context.applicationContext.applicationInfo.name,
                        appVersion = applicationInfoHelper.getApplicationVersion(),
                        appVersionCode = applicationInfoHelper.getApplicationVersionCode(),
                        appId = context.applicationContext.packageName,
                        targetSdkVersion = applicationInfoHelper.getApplicationTargetSDKVersion(),
                        minSdkVersion = applicationInfoHelper.getApplicationMinSDKVersion()
                    ),
                    os = OSModel(
                        name = "Android",
                        version = deviceInfoHelper.osVersion,
                        versionCode = deviceInfoHelper.osVersionCode,
                        rooted = deviceInfoHelper.isRooted
                    ),
                    device = DeviceModel(
                        model = deviceInfoHelper.deviceModel,
                        modelFamily = deviceInfoHelper.deviceModel?.uppercase(Locale.ENGLISH),
                        architecture = deviceInfoHelper.processorArchitecture,
                        brand = deviceInfoHelper.deviceBrand,
                        manufacturer = deviceInfoHelper.deviceManufacturer,
                        orientation = deviceInfoHelper.screenOrientation,
                        memorySize = deviceInfoProvider.getMemoryInfo()?.memorySize,
                        freeMemory = deviceInfoProvider.getMemoryInfo()?.freeMemory,
                        lowMemory = deviceInfoProvider.getMemoryInfo()?.lowMemory,
                        simulator = EmulatorDetector.isEmulator(),
                        screenDensity = deviceInfoHelper.screenDensity,
                        screenResolution = deviceInfoProvider.deviceInfoHelper.screenSize.let { "${it.x}*${it.y}" }
                    ),
                    user = deviceIdHelper.googleAdvertisingInfo?.let { AdInfo ->
                        UserModel(
                            id = AdInfo.advertisingId
                        )
                    }
                ),
                tags = TagsModel(
                    brand = deviceInfoHelper.deviceBrand,
                    packageName = context.applicationContext.packageName,
                    targetSDKVersion = applicationInfoHelper.getApplicationTargetSDKVersion(),
                    minSDKVersion = applicationInfoHelper.getApplicationMinSDKVersion(),
                    environment = environment().toString(),
                    level = sentryLevel,
                    os = deviceInfoHelper.osVersion,
                    rooted = deviceInfoHelper.isRooted
                ),
                environment = environment().toString(),
                extra = extraData,
                exception = exception?.toExceptionModels()
            )
        } catch (e: Exception) {
            // Fall back to a minimal event if collecting device data fails
            SentryEventModel(
                level = sentryLevel,
                message = message,
                extra = extraData
            )
        }
        // The Sentry protocol version, a fixed client string and the configured key all go in one
        // X-Sentry-Auth value; the body is declared as JSON.
        val header = mapOf(
            "X-Sentry-Auth" to "Sentry sentry_version=7," +
                    "sentry_client=sentry-java/1.7.14-548f5," +
                    "sentry_key=${sentryDSN}",
            "Content-Type" to "application/json"
        )
        // The Call is returned unexecuted; SentryLogHandler, for example, enqueues it with empty
        // callbacks.
        return networkCourier.client.send(
            header = header,
            projectId = projectId,
            sentryEventModel = sentryEventModel
        )
    }

    /**
     * Collects the throwable and then its causes, outermost first, and stops at five entries. For
     * A caused by B caused by C the result is [A, B, C]; for a chain of seven, only the first five
     * are kept. type uses canonicalName, which is null for anonymous and local classes. Each frame
     * copies file, method, class and line number from the stack element.
     */
    fun Throwable.toExceptionModels(): List<ExceptionModel> {
        val data = arrayListOf(this)
        var inner: Throwable? = this.cause
        // The size cap also ends the loop if the cause chain refers back to an earlier throwable.
        while (inner != null && (data.size < 5)) {
            data.add(inner)
            inner = inner.cause
        }
        return data
            .map { current ->
                ExceptionModel(
                    type = current.javaClass.canonicalName,
                    value = current.message,
                    stacktrace = StackTraceModel(
                        frames = current.stackTrace.map { stackFiles ->
                            FrameModel(
                                filename = stackFiles.fileName,
                                function = stackFiles.methodName,
                                inApp = stackFiles.isNativeMethod,
                                module = stackFiles.className,
                                lineno = stackFiles.lineNumber
                            )
                        })
                )
            }
    }
}
