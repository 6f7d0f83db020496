/*
 * Typed getters over TapsellConfig keys, each supplying a default when the key is absent. Other
 * code reads settings through these getters, such as the API base URL, app status, config ID,
 * update flags and intervals, and logcat options, instead of by raw key.
 */
@file:JvmName("TapsellConfigKt")

package ir.tapsell

import ir.tapsell.internal.AppStatus
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.days

/**
 * The fetched config's base URL, else the one the manifest's ir.tapsell.API_URL meta-data names.
 */
internal fun TapsellConfig.getApiBaseUrl(): String {
    // Null when the manifest has no meta-data or no such entry; the built-in URL then serves as
    // the fallback default.
    val manifestUrl = ApplicationInfoHelperHolder.get().getManifestMetaData()?.getString("ir.tapsell.API_URL")
    return getString("apiBaseUrl", manifestUrl ?: "https://sdk.vendor.example/")
}

internal fun TapsellConfig.getAppStatus(): AppStatus {
    // A missing key reads as "ACTIVE" before conversion by AppStatus.fromString.
    val appStatus = getString("appStatus", "ACTIVE")
    return AppStatus.fromString(appStatus)
}

internal fun TapsellConfig.getConfigId(): String {
    // The fallback ID is used when no config has set "id".
    val configId = getString(
        "id",
        "22ee8362-bfde-4ed0-b962-a7b2fec7e9db_af2af96d-6ab4-4237-ba9e-11bff536f3a6_d53e12ce-026b-4b2b-b4c1-c9bec4b163c8"
    )
    return configId
}

/**
 * Exposes getConfigId as a property, with a fixed JVM name for callers outside Kotlin.
 */
internal val TapsellConfig.configId @JvmName("configId") get() = getConfigId()

internal fun TapsellConfig.getConfigUpdateEnabled(): Boolean {
    return getBoolean("configUpdateEnabled", false)
}

internal fun TapsellConfig.getConfigUpdateInterval(): Time {
    // Defaults to one day, the same default as the user-ID update interval.
    return getTime("configUpdateInterval", 1L.days())
}

internal fun TapsellConfig.getLogcatLogDataEnabled(): Boolean {
    return getBoolean("logcatLogDataEnabled", false)
}

internal fun TapsellConfig.getLogcatLogLevel(): LogLevel {
    // An empty value means no level is configured and INFO applies, as for a name that is no
    // LogLevel.
    val logcatLevelName = getString("logcatLogLevel", "")
    return if (logcatLevelName.isNotEmpty()) {
        // valueOf needs the exact name of a LogLevel constant. Any other non-empty text throws,
        // and the error becomes INFO.
        runCatching { LogLevel.valueOf(logcatLevelName) }.getOrDefault(LogLevel.INFO)
    } else {
        LogLevel.INFO
    }
}

internal fun TapsellConfig.getUserIdUpdateEnabled(): Boolean {
    // Unlike config updates, user-ID updates default to enabled.
    return getBoolean("userIdUpdateEnabled", true)
}

internal fun TapsellConfig.getUserIdUpdateInterval(): Time {
    return getTime("userIdUpdateInterval", 1L.days())
}
