/*
 * Decides on a background thread whether this device is a test device by matching its advertising
 * ID against a list. The list is read first from a string resource; only if that finds no match is
 * it replaced by a comma-separated remote config value. On a match, debug logging and the log
 * writer are enabled, and the callback given to initialize() runs. A remote list without a match
 * disables log writing instead.
 */
package com.milafen.plankton.internal.manager

import android.os.AsyncTask
import com.milafen.plankton.R
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.helper.PlanktonLogWriter
import com.milafen.plankton.internal.helper.LogHelper.logDevDebug
import com.milafen.plankton.internal.helper.LogHelper.logDevError
import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

private const val TAG = "LocalLogManager"

class LocalLogManager @Inject constructor(
    private val planktonRemoteConfig: PlanktonRemoteConfig,
    private val runtimeInfoManager: RuntimeInfoManager
) {


    /**
     * Set only by markAsTestDevice; a match on the local list means remote config is never
     * registered.
     */
    private val testDevice = AtomicBoolean(false)
    private var adId: String = ""
    private var testAdIds: MutableSet<String> = mutableSetOf()

    /**
     * Assigned in initialize() before the background task starts, so it is already set whenever
     * markAsTestDevice runs.
     */
    private lateinit var onTestDeviceCallback: () -> Unit

    fun initialize(callback: () -> Unit) {

        onTestDeviceCallback = callback

        // The advertising ID lookup below blocks, so it runs off the calling thread. Any exception
        // skips the remote config check.
        AsyncTask.execute {
            try {
                adId = fetchAdId()
                logDevDebug(TAG, "DeviceAdId: $adId")

                loadLocalTestAdIds()

                if (!testDevice.get()) {
                    registerRemoteConfig()
                }
            } catch (e: Exception) {
                logDevError(TAG, "Failed to initialize LocalLogManager", e)
                e.printStackTrace()
            }
        }
    }

    private fun loadLocalTestAdIds() {
        val app = PlanktonApplication.getInstance()
        // This replaces the whole set, so earlier contents are dropped.
        testAdIds =
            app.resources.getStringArray(R.array.plankton_test_device_ad_ids).toMutableSet()
        logDevDebug(TAG, "Local test adIds(${testAdIds.size} ids): $testAdIds")
        if (isTestDevice()) {
            markAsTestDevice()
        }
    }

    private fun markAsTestDevice() {
        LogHelper.enableDebug()
        LogHelper.enableDeveloperDebug()
        testDevice.set(true)
        logDevDebug(TAG, "This device is a test device with adId: $adId")
        initializeDebugHelper()
        // Runs on whichever thread found the match: the background task or the remote config
        // callback.
        onTestDeviceCallback()
    }

    private fun fetchAdId(): String {

        return try {
            // A null ID is turned into an exception, so both a null ID and a failed lookup fall
            // back to AdvertisingIdClient; a null result there gives an empty string.
            runtimeInfoManager.deviceInfo.adId ?: throw Exception("AdId is null")
        } catch (e: Exception) {
            AdvertisingIdClient.getAdvertisingIdInfo(PlanktonApplication.getInstance()).id
                ?: ""
        }
    }

    private fun initializeDebugHelper() {
        // Stops the log writer from being started twice and the SDK version from being logged
        // twice.
        if (!PlanktonLogWriter.isStarted()) {
            PlanktonLogWriter.start()
            runtimeInfoManager.logSdkVersion()
        }
    }

    private fun registerRemoteConfig() {
        planktonRemoteConfig.registerForRemoteConfig(object : CompletionCallback {
            override fun onComplete() {
                // A remote value such as "a, b ,c" becomes {"a","b","c"} and replaces the local
                // list.
                testAdIds = planktonRemoteConfig.getRemoteConfigValue(testDevicesKey, "")
                    .split(',')
                    .map { id -> id.trim() }
                    .toMutableSet()

                logDevDebug(TAG, "Remote test adIds(${testAdIds.size} ids): $testAdIds")

                if (isTestDevice()) {
                    markAsTestDevice()
                    // Returning here skips updateHelper, so log writing stays enabled on test
                    // devices.
                    return
                }
                updateHelper()
            }
        })
        // The completion callback is registered before the fetch, so it is already in place when
        // results arrive.
        planktonRemoteConfig.fetchRemoteConfig(true)
    }

    // Disable debug logs if the current device is not on the testAdId list
    private fun updateHelper() {
        PlanktonLogWriter.disableWriting()
    }

    private fun isTestDevice(): Boolean {
        // This is an exact, case-sensitive string match against the trimmed entries.
        return testAdIds.contains(adId)
    }

    companion object {
        const val testDevicesKey = "plankton_test_devices"
    }
}
