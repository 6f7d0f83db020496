/*
 * Sends analytics to the Yandex AppMetrica SDK as a singleton tracker. initialize runs once under
 * a lock: it activates the SDK with settings drawn from the runtime info, sets the user profile
 * ID, turns on activity auto-tracking, marks itself initialized, calls the callback, and then
 * requests the AppMetrica device ID, which is later written back into runtimeInfoManager. The
 * event and profile methods call the static YandexMetrica API directly and never check the
 * initialized flag.
 */
package com.milafen.plankton.analytics.providers

import android.app.Application
import android.content.Context
import com.milafen.plankton.analytics.AnalyticsHelper
import com.milafen.plankton.analytics.AnalyticsTracker
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper.logDebug
import com.milafen.plankton.internal.helper.LogHelper.logError
import com.milafen.plankton.internal.helper.LogHelper.logErrorIfEnabled
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.PluginUtils

@Singleton
class AppMetricaAnalytics @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val runtimeInfoManager: RuntimeInfoManager,
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsTracker {
    /**
     * Written only inside synchronized(this) in initialize; isInitialized reads it without the
     * lock.
     */
    private var initialized = false

    @UnityFallback(type = DependencyType.AppMetrica)
    override fun initialize(config: TrackerConfig?, doneCallback: CompletionCallback) {
        synchronized(this) {
            // Later calls only log, and their doneCallback is never invoked.
            if (!initialized) {
                logDebug(TAG, "Initializing AppMetrica...")

                // config must not be null, because the !! turns a null into a NullPointerException
                // before the SDK is activated.
                val yandexConfig = YandexMetricaConfig.newConfigBuilder(config!!.key)
                    // Enable SDK logging.
                    .withLogs()
                    .withRevenueAutoTrackingEnabled(false) // Disable autotracking of revenue
                    .withSessionTimeout(SESSION_TIMEOUT) // Set session timeout (in seconds)
                    .withLocationTracking(false)
                    // Treat the first activation as an update unless this is the first session
                    .handleFirstActivationAsUpdate(!isFirstActivation)
                    .withAppVersion(runtimeInfoManager.appInfo.gameVersion)
                    .build()

                // Initialize AppMetrica SDK.
                YandexMetrica.activate(context, yandexConfig)

                // The profile ID is set only when the device ID is neither null nor empty.
                val profileId: String? = runtimeInfoManager.deviceInfo.deviceId

                if (!profileId.isNullOrEmpty()) {
                    logDebug(TAG, "profileId: $profileId")
                    YandexMetrica.setUserProfileID(profileId)
                }

                // Track user activity.
                val appContext: Context?
                if (context is Application) {
                    appContext = context
                    YandexMetrica.enableActivityAutoTracking(appContext)
                } else {
                    appContext = context.applicationContext
                    if (appContext is Application) {
                        YandexMetrica.enableActivityAutoTracking(appContext)
                    }
                }

                // The flag is set before the callback runs, so code inside the callback sees
                // isInitialized() as true.
                initialized = true
                doneCallback.onComplete()

                // The ID arrives asynchronously through the listener, after initialize has already
                // reported completion.
                requestDeviceId()
            } else {
                logDebug(TAG, "Tracker already initialized.")
            }
        }
    }

    override fun isReady(): Boolean {
        // Readiness depends only on a config being registered under "Yandex" and is separate from
        // whether initialize has run.
        return analyticsHelper.hasTrackerConfig(name)
    }

    val isFirstActivation: Boolean
        get() = runtimeInfoManager.playerInfo.sessionNumber == 1

    @UnityFallback(type = DependencyType.AppMetrica)
    override fun logRevenueEvent(eventName: String, amount: Double, currency: String) {
        logDebug(
            TAG, "trackRevenue called. event: " + eventName + ", amount: " + amount + ", currency: " + currency
        )

        // LinkedHashMap keeps insertion order, so amount 0.99 and currency "USD" are sent as
        // {amount=0.99, currency=USD}.
        val params: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>()
        params.put("amount", amount)
        params.put("currency", currency)

        YandexMetrica.reportEvent(eventName, params)
    }


    @UnityFallback(type = DependencyType.AppMetrica)
    override fun setUserProperty2(key: String, value: String) {
        logDebug(
            TAG, "Setting Yandex user property -> key: " + key + ", value: " + value
        )

        // Each call sends a profile update with a single custom string attribute.
        val profile = UserProfile.newBuilder()
            .apply(Attribute.customString(key).withValue(value))
            .build()

        YandexMetrica.reportUserProfile(profile)
    }

    @UnityFallback(type = DependencyType.AppMetrica)
    override fun logEvent2(eventName: String, params: Map<String, Serializable>) {
        logDebug(TAG, "logEvent called. event: " + eventName + ", params: " + params)

        YandexMetrica.reportEvent(eventName, params)
        // The buffer is flushed after every generic event, while logRevenueEvent leaves its event
        // buffered.
        YandexMetrica.sendEventsBuffer()
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override val name: String
        get() = "Yandex"


    override val dependencies: List<String> = SdkClassNames.getYandexClasses()

    fun requestDeviceId() {
        // Checking for the listener class first turns a missing dependency into a log line and an
        // early return instead of a class-loading error.
        if (!PluginUtils.isClassAvailable("com.yandex.metrica.AppMetricaDeviceIDListener")) {
            logErrorIfEnabled(
                TAG,
                "Error obtaining AppMetricaId: missing dependency com.yandex.metrica.AppMetricaDeviceIDListener"
            )
            return
        }

        try {
            YandexMetrica.requestAppMetricaDeviceID(object : AppMetricaDeviceIDListener {
                override fun onLoaded(id: String?) {
                    // The ID is passed through unchanged, including when it is null.
                    runtimeInfoManager.setDeviceIdentifier(id)
                    logDebug(TAG, "AppMetricaId: " + id)
                }

                override fun onError(reason: AppMetricaDeviceIDListener.Reason) {
                    logErrorIfEnabled(TAG, "AppMetricaId error: " + reason)
                }
            })
        } catch (e: Exception) {
            logError(TAG, "Failed to get AppMetrica deviceId.", e)
        }
    }

    companion object {
        const val TAG = "AppMetricaAnalytics"
        /**
         * Measured in seconds, so a session ends after 300 seconds (five minutes) of inactivity.
         */
        const val SESSION_TIMEOUT = 300
        const val DEBUG_ENABLED = false
    }
}
