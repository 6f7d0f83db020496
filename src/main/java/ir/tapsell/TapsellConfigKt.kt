@file:JvmName("TapsellConfigKt")

package ir.tapsell

import ir.tapsell.internal.AppStatus
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.days

internal fun TapsellConfig.getApiBaseUrl(): String {
    return getString("apiBaseUrl", "https://sdk.vendor.example/")
}

internal fun TapsellConfig.getAppStatus(): AppStatus {
    val appStatus = getString("appStatus", "ACTIVE")
    return AppStatus.fromString(appStatus)
}

internal fun TapsellConfig.getConfigId(): String {
    // Default used until a fetched config supplies its own id.
    val configId = getString(
        "id",
        "22ee8362-bfde-4ed0-b962-a7b2fec7e9db_af2af96d-6ab4-4237-ba9e-11bff536f3a6_d53e12ce-026b-4b2b-b4c1-c9bec4b163c8"
    )
    return configId
}

internal fun TapsellConfig.getConfigUpdateEnabled(): Boolean {
    return getBoolean("configUpdateEnabled", false)
}

internal fun TapsellConfig.getConfigUpdateInterval(): Time {
    return getTime("configUpdateInterval", days(1L))
}

internal fun TapsellConfig.getLogcatLogDataEnabled(): Boolean {
    return getBoolean("logcatLogDataEnabled", false)
}

internal fun TapsellConfig.getLogcatLogLevel(): LogLevel {
    // An empty value means no level is configured and INFO applies; any other value must match a
    // LogLevel name exactly or valueOf throws.
    val logcatLevelName = getString("logcatLogLevel", "")
    return if (logcatLevelName.isNotEmpty()) {
        LogLevel.valueOf(logcatLevelName)
    } else {
        LogLevel.INFO
    }
}

internal fun TapsellConfig.getUserIdUpdateEnabled(): Boolean {
    // Unlike config updates, periodic user ID updates are on unless the config turns them off.
    return getBoolean("userIdUpdateEnabled", true)
}

internal fun TapsellConfig.getUserIdUpdateInterval(): Time {
    return getTime("userIdUpdateInterval", days(1L))
}
