@file:JvmName("PlatformKt")

package ir.tapsell.internal

/**
 * The platform the host app is developed on, sent with the user info.
 */
enum class Platform {
    ANDROID,
}

/**
 * Held per process and not persisted, so it is ANDROID at each start until setPlatform runs.
 */
private var currentPlatform = Platform.ANDROID

internal fun platform() = currentPlatform

/**
 * Names match case-insensitively; an unknown name leaves the platform as it is.
 */
internal fun setPlatform(name: String) {
    // For example, "android" and "Android" both match ANDROID.
    Platform.values().firstOrNull { it.name.equals(name, ignoreCase = true) }?.let { currentPlatform = it }
}
