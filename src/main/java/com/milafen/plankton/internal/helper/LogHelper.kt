package com.milafen.plankton.internal.helper

import android.util.Log
import com.milafen.plankton.internal.unity.UnityBridge

/**
 * LogHelper is a utility class designed to handle logging across the application.
 * It ensures that log messages are only printed to the console when Debug Mode is enabled
 * or the caller asks to log anyway.
 */
object LogHelper {
    private var debugEnabled = false
    private var developerDebugEnabled = false
    const val TAG = "LogHelper"
    const val LOG_PREFIX = "[plankton_debug]"



    /**
     * Logs a debug message with log level Log.DEBUG.
     * This method checks if logging is enabled and only prints the message if it is.
     *
     * @param tag The tag for the log message, typically the name of the class or module where the log originates.
     * @param message The debug message to be logged.
     */
    @JvmStatic
    fun logDebug(tag: String?, message: String, logAnyway: Boolean = false) {
        if (debugEnabled || logAnyway) {
            Log.d(LOG_PREFIX + tag, message)
        }


        // Forwarding happens even when console logging is off, so Unity and the log file see every
        // message.
        forwardLog(tag, message, "D")
    }

    @JvmStatic
    fun logDevDebug(tag: String?, message: String) {
        // Developer logs go only to the console and are never forwarded to Unity or the file.
        if (developerDebugEnabled) {
            Log.d(tag, message)
        }
    }

    /**
     * Logs an error message with log level Log.ERROR.
     * This method checks if logging is enabled and then prints the error message along with the throwable if provided.
     *
     * @param tag The tag for the log message, typically the name of the class or module where the log originates.
     * @param message The error message to be logged.
     * @param throwable The Throwable to be logged, which can be null if no exception occurred.
     */
    @JvmStatic
    fun logError(tag: String?, message: String, throwable: Throwable?, logAnyway: Boolean = false) {
        if (debugEnabled || logAnyway) {
            Log.e(LOG_PREFIX + tag, message, throwable)
        }


        forwardLog(tag, message, "E")
    }

    @JvmStatic
    fun logErrorIfEnabled(tag: String?, message: String, logAnyway: Boolean = false) {
        if (debugEnabled || logAnyway) {
            Log.e(LOG_PREFIX + tag, message)
        }

        forwardLog(tag, message, "E")
    }

    @JvmStatic
    fun logDevError(tag: String?, message: String, throwable: Throwable?) {
        if (developerDebugEnabled) {
            Log.e(tag, message, throwable)
        }
    }

    /**
     * Logs a warning message with log level Log.WARN.
     * This method checks if logging is enabled and then prints the warning message.
     *
     * @param tag The tag for the log message, typically the name of the class or module where the log originates.
     * @param message The warning message to be logged.
     */
    @JvmStatic
    fun logWarning(tag: String?, message: String, logAnyway: Boolean = false) {
        if (debugEnabled || logAnyway) {
            Log.w(LOG_PREFIX + tag, message)
        }

        forwardLog(tag, message, "W")
    }


    @JvmStatic
    fun enableDebug() {
        debugEnabled = true
        // This call runs after the flag is set, so the announcement itself is printed.
        logDebug(TAG, "########## Debug mode enabled ##########")
    }

    @JvmStatic
    fun enableDeveloperDebug() {
        developerDebugEnabled = true
        logDebug(TAG, "########## Developer debug mode enabled ##########")
    }

    /**
     * Returns whether debugEnabled is currently enabled.
     *
     * @return true if logging is enabled, false otherwise
     */
    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    @JvmStatic
    fun isDeveloperDebugEnabled(): Boolean {
        return developerDebugEnabled
    }


    /**
     * The format is "level/[tag]:message", for example "E/[ConfigHelper]:Failed to read
     * plankton_config.json.".
     */
    private fun forwardLog(tag: String?, message: String, level: String) {
        val plankMessage = "$level/[${tag}]:$message"

        // Forward log to Unity
        // Unity message System
        val payload = plankMessage
        val method = "OnLogReceived"

        UnityBridge.UnityLogger.sendMessage(method, payload)

        // Before start() this text is kept in the buffer rather than written, unless writing has
        // been disabled.
        PlanktonLogWriter.writeLine(plankMessage)
    }
}
