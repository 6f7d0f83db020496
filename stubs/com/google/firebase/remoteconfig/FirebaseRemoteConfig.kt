/*
 * Stand-in for Firebase Remote Config, which is not served here: called members only. It serves the
 * defaults and the values that a test sets on the server side (setServerValue); a fetch activates them.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }
        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class FirebaseRemoteConfig internal constructor() {
    private val defaults = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = (defaults + active).mapValues { FirebaseRemoteConfigValue(it.value) }

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(active[key] ?: defaults[key] ?: "")

    fun setDefaultsAsync(values: Map<String, String>): Task<Void?> {
        defaults.putAll(values)
        return Tasks.forResult(null)
    }

    /**
     * Ignores the minimum fetch interval, unlike Firebase, which serves cached values within it.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != server
        active.clear()
        active.putAll(server)
        return Tasks.forResult(changed)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    companion object {
        private val server = mutableMapOf<String, String>()
        internal val instance by lazy { FirebaseRemoteConfig() }

        /** A test's own call: the value the server holds for this key, served by the next fetch. */
        @JvmStatic
        fun setServerValue(key: String, value: String) {
            server[key] = value
        }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
