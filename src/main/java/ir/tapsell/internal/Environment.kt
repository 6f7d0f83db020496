@file:JvmName("EnvironmentKt")

package ir.tapsell.internal

/**
 * The build the SDK runs as; development turns on trace Logcat output, HTTP body logging and
 * thread assertions.
 */
enum class Environment {
    DEVELOPMENT,
    PRODUCTION;

    /**
     * Gives the lowercase name, for example "production".
     */
    override fun toString() = name.lowercase()
}

/**
 * Fixed to PRODUCTION, so development() is always false.
 */
internal fun environment() = Environment.PRODUCTION

internal fun development() = environment() == Environment.DEVELOPMENT
