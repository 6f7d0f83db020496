package com.milafen.plankton.remoteconfig

import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.TrackedCall
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityBridge
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * The `PlanktonRemoteConfig` class in Kotlin is a singleton used for managing Firebase Remote Config
 * settings.
 */
@Singleton
class PlanktonRemoteConfig @Inject constructor() {

    companion object
    {
        const val TAG = "PlanktonRemoteConfig"
        const val ATTEMPT_LIMIT = 4
    }

    val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }

    val callbacks = mutableListOf<CompletionCallback>()
    /**
     * Callbacks are never removed, so every internal fetch notifies every callback registered so
     * far, including ones already notified.
     */
    fun notifyCallbacks() {
        for (callback in callbacks) {
            callback.onComplete()
        }
    }

    /**
     * Fetches remote config values from Firebase and reports the result to Unity.
     */
    @TrackedCall
    @UnityFallback(type = DependencyType.FirebaseRemoteConfig, methodName = "OnRemoteConfigFetchFailed")
    fun fetchRemoteConfig() {
        fetchRemoteConfig(false)
    }

    /**
     * Fetches remote config values from Firebase.
     *
     * Internal calls log the result and notify the registered callbacks;
     * other calls pass the result on to Unity instead.
     */
    @TrackedCall
    @UnityFallback(type = DependencyType.FirebaseRemoteConfig, methodName = "OnRemoteConfigFetchFailed")
    fun fetchRemoteConfig(internalCall: Boolean = false) {
        // The listener runs once the asynchronous fetch and activation complete; its result is not
        // available when this method returns.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            val message: String
            if (task.isSuccessful) {
                val jsonObject = JSONObject()
                // Every value, numeric or boolean, is sent as its string form, so receivers must
                // parse types themselves.
                for ((key, value) in remoteConfig.all) {
                    jsonObject.put(key, value.asString())
                }
                // Only internal calls reach the log and notifyCallbacks below. Unity-facing calls
                // return early on both success and failure, so registered callbacks never fire for
                // them.
                if (!internalCall) {
                    UnityBridge.RemoteConfigListener.onRemoteConfigFetched(
                        jsonObject.toString(
                            4
                        )
                    )
                    return@addOnCompleteListener
                }
                message = "Fetched data: " + jsonObject.toString(4)
            } else {
                if (!internalCall) {
                    UnityBridge.RemoteConfigListener.onRemoteConfigFetchFailed()
                    return@addOnCompleteListener
                }
                message = "Failed to fetch remote config"
            }
            LogHelper.logDebug(TAG, message, true)
            notifyCallbacks()
        }
    }

    /**
     * Retrieves a remote config value for the given key, with the default value returned if the value is empty.
     */
    @TrackedCall
    @UnityFallback(type = DependencyType.FirebaseRemoteConfig)
    fun getRemoteConfigValue(key: String, defaultValue: String): String {
        LogHelper.logDebug(TAG, "Getting remoteConfigValue for key: $key with default value of: $defaultValue")
        val value = remoteConfig.getValue(key).asString()
        // An empty string is taken as "no value", so a key explicitly set to "" in the console
        // also yields defaultValue.
        return if (value.isEmpty()) defaultValue else value
    }

    internal fun registerForRemoteConfig(callback: CompletionCallback) {
        callbacks.add(callback)
    }

    /**
     * Sets the minimum fetch interval for Firebase Remote Config.
     */
    @TrackedCall
    @UnityFallback(type = DependencyType.FirebaseRemoteConfig)
    fun setRemoteConfigMinimumFetchInterval(interval: Long) {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // The interval is in seconds and applies only to later fetches.
            setMinimumFetchIntervalInSeconds(interval)
        })
    }
}
