/*
 * Reads the raw resource plankton_config once, when the singleton is built, and parses its JSON
 * with the shared Gson into a PlanktonConfig that getConfig returns; any read or parse failure is
 * logged and leaves the config null.
 */
package com.milafen.plankton.internal.helper

import android.content.Context
import com.milafen.plankton.internal.data.PlanktonConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigHelper @Inject constructor(
    @ApplicationContext context: Context
) {
    private var config: PlanktonConfig? = null

    init {
        try {
            // When no such raw resource exists, getIdentifier returns 0, so openRawResource throws
            // and the catch below logs the failure.
            val resId = context.resources.getIdentifier(
                "plankton_config", "raw", context.packageName
            )

            var inputStream = context.resources.openRawResource(resId)
            // use closes the reader even when Gson throws.
            config = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use {
                JsonHelper.getGson().fromJson(it, PlanktonConfig::class.java)
            }

        } catch (e: Exception) {
            LogHelper.logErrorIfEnabled(TAG, "Failed to read plankton_config.json.", logAnyway = true)
        }

        // The ?. makes this true as well when config itself is null, so a missing file logs both
        // errors.
        if (config?.trackerConfigMap == null) {
            LogHelper.logErrorIfEnabled(TAG, "Tracker config is null, trackers won't work", logAnyway = true)
        }

        LogHelper.logDebug(TAG, "Plankton config: $config", logAnyway = true)
    }



    fun getConfig(): PlanktonConfig? {
        return config
    }


    companion object {
        const val TAG = "ConfigHelper"
    }
}
