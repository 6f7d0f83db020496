/*
 * Stand-in for AppMetrica (com.yandex.metrica), an analytics service whose served version lacks
 * members the code calls: called members only. It keeps what it is sent: the activation, events,
 * the profile and its attributes.
 */
package com.yandex.metrica

import android.app.Application
import android.content.Context
import com.yandex.metrica.profile.UserProfile
import java.util.UUID

class YandexMetricaConfig private constructor(val apiKey: String, val appVersion: String?, val sessionTimeout: Int) {
    class Builder internal constructor(private val apiKey: String) {
        private var appVersion: String? = null
        private var sessionTimeout = 10
        /**
         * This stub drops these options, which AppMetrica's builder puts into the config.
         */
        fun withLogs() = this
        fun withRevenueAutoTrackingEnabled(enabled: Boolean) = this
        fun withSessionTimeout(seconds: Int) = apply { sessionTimeout = seconds }
        fun withLocationTracking(enabled: Boolean) = this
        fun handleFirstActivationAsUpdate(value: Boolean) = this
        fun withAppVersion(version: String) = apply { appVersion = version }
        fun build() = YandexMetricaConfig(apiKey, appVersion, sessionTimeout)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

interface AppMetricaDeviceIDListener {
    enum class Reason { UNKNOWN, NETWORK, INVALID_RESPONSE }

    fun onLoaded(deviceId: String?)
    fun onError(reason: Reason)
}

object YandexMetrica {
    /** What the stand-in was sent, oldest first. */
    @JvmStatic
    val sent = java.util.concurrent.CopyOnWriteArrayList<String>()
    private var config: YandexMetricaConfig? = null
    private val deviceId = UUID.randomUUID().toString()

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        this.config = config
        sent.add("activate ${config.apiKey}")
    }

    @JvmStatic
    fun setUserProfileID(id: String) {
        sent.add("profileId $id")
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        sent.add("activityAutoTracking")
    }

    @JvmStatic
    fun reportEvent(name: String, attributes: Map<out String?, Any?>?) {
        if (config != null) sent.add("event $name $attributes")
    }

    @JvmStatic
    fun reportUserProfile(profile: UserProfile) {
        if (config != null) sent.add("profile ${profile.attributes}")
    }

    /**
     * Empty in this stub; AppMetrica sends its buffered events at once.
     */
    @JvmStatic
    fun sendEventsBuffer() {
    }

    @JvmStatic
    fun requestAppMetricaDeviceID(listener: AppMetricaDeviceIDListener) {
        if (config == null) listener.onError(AppMetricaDeviceIDListener.Reason.UNKNOWN)
        else listener.onLoaded(deviceId)
    }
}
