package com.milafen.plankton.internal.helper

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.milafen.plankton.internal.callback.CompletionCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.PluginUtils
import com.milafen.plankton.internal.helper.PreferenceStore

@Singleton
class DeviceInfoHelper2 @Inject constructor(
    @ApplicationContext private val context: Context, // Injecting the application context
    private val sharedPrefHelper: PreferenceStore // Injecting the shared preferences helper
) {
    companion object {
        const val TAG = "DeviceInfoHelper"
        // Keys for shared preferences to store identifiers
        const val KEY_AD_ID = "adId"
        const val KEY_IS_AD_ID_LIMITED = "isAdIdLimited"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_APP_INSTALL_ID = "appInstallId"
        const val KEY_APP_METRICA_ID = "appMetricaId"
    }

    // Private variables to hold identifier values
    private var adId: String? = null  // Advertisement ID
    private var deviceId: String? = null  // Device unique identifier
    private var appInstallId: String? = null  // App-specific install ID
    private var isAdIdLimited: String = "unknown"  // Whether ad tracking is limited
    private var appMetricaId: String? = null  // AppMetrica ID


    /**
     Generate a random UUID.
     @return The generated UUID as a string.
     */
    private fun generateUuid():String = UUID.randomUUID().toString()

    private fun readSharedPref(key: String): String? {
        val value = sharedPrefHelper.getString(key)
        LogHelper.logDevDebug(TAG, "Reading from shared pref. key:$key, value:$value")
        return value
    }

    private fun writeSharedPref(key: String, value: String?) {
        LogHelper.logDevDebug(TAG,"Writing to shared pref. key:$key, value:$value")
        sharedPrefHelper.putString(key, value)
    }

    /**
     * The install ID is created once and persisted, so it survives restarts until preferences are
     * cleared.
     */
    fun initIdentifiers(doneCallback: CompletionCallback) {
        // Generate a new app install ID if none is stored yet
        if(getAppInstallId() == null) {
            setAppInstallId(generateUuid())
        }

        // doneCallback is invoked exactly once on every path, either synchronously or from the
        // background thread.
        fetchAdvertisingId(DoneCallbackWrapper(doneCallback))
    }

    /*
    Forwards completion to the wrapped callback once the advertising ID lookup has finished
     */
    class DoneCallbackWrapper(private val callback: CompletionCallback) : CompletionCallback {
        override fun onComplete() {
            callback.onComplete()
        }
    }

    fun getAdId(): String? {
        // An empty cached value also triggers a re-read, so an empty string stored in preferences
        // is read again on every call.
        if (adId.isNullOrEmpty()) {
            adId = readSharedPref(KEY_AD_ID)
        }
        return adId
    }

    fun setAdId(value: String?) {
        adId = value
        writeSharedPref(KEY_AD_ID, value)
    }

    /**
     * Preferences are read on every call, and the in-memory value of "unknown" is kept only while
     * nothing is stored.
     */
    fun getIsAdIdLimited(): String {
        readSharedPref(KEY_IS_AD_ID_LIMITED)?.let {
            isAdIdLimited = it
        }
        return isAdIdLimited
    }

    fun setIsAdIdLimited(value: String) {
        isAdIdLimited = value
        writeSharedPref(KEY_IS_AD_ID_LIMITED, value)
    }

    fun getDeviceId(): String? {
        // Return the device ID if it's already set, otherwise retrieve it from shared preferences
        if (deviceId.isNullOrEmpty()) {
            deviceId = readSharedPref(KEY_DEVICE_ID)
        }
        return deviceId
    }

    fun setDeviceId(value: String?) {
        // Set the device ID and store it in shared preferences
        deviceId = value
        writeSharedPref(KEY_DEVICE_ID, value)
    }

    fun getAppInstallId(): String? {
        // Return the app install ID if it's already set, otherwise retrieve it from shared preferences
        if (appInstallId.isNullOrEmpty()) {
            appInstallId = readSharedPref(KEY_APP_INSTALL_ID)
        }
        return appInstallId
    }

    fun setAppInstallId(value: String?) {
        // Set the app install ID and store it in shared preferences
        appInstallId = value
        writeSharedPref(KEY_APP_INSTALL_ID, value)
    }


    fun getAppMetricaId(): String? {
        // Retrieve the AppMetrica ID from shared preferences if it's not set
        if (appMetricaId.isNullOrEmpty()) {
            appMetricaId = readSharedPref(KEY_APP_METRICA_ID)
        }
        return appMetricaId
    }

    fun setAppMetricaId(value: String?) {
        // Set the AppMetrica ID and store it in shared preferences
        appMetricaId = value
        writeSharedPref(KEY_APP_METRICA_ID, value)
    }

    private fun fetchAdvertisingId(callback:CompletionCallback) {
        // A stored ad ID skips the lookup, so a later change of the ad ID or of the limit flag is
        // not picked up.
        if(getAdId() != null) {
            callback.onComplete()
            return
        }

        // Without the Play Services ads class on the classpath, completion is reported without
        // ever setting an ad ID.
        if(! PluginUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient")) {
            callback.onComplete()
            return
        }

        // Start background thread for fetching Google Play Advertising ID
        Thread {
            var adIdInfo: AdvertisingIdClient.Info? = null
            // Fetch advertising ID info from Google Play Services
            try {
                adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }finally {
                // A lookup that fails or throws still reaches this point, so completion is always
                // signalled once.
                if (adIdInfo == null) {
                    LogHelper.logDevDebug(TAG, "adIdInfo is null.")
                    callback.onComplete()
                } else {
                    LogHelper.logDevDebug(TAG, "AdvertisingId = ${adIdInfo.id}")
                    setAdId(adIdInfo.id)

                    // Convert the limitAdTrackingEnabled flag to a string
                    val isAdIdLimited = PluginUtils.booleanToString(adIdInfo.isLimitAdTrackingEnabled)
                    setIsAdIdLimited(isAdIdLimited)
                    callback.onComplete()
                }
            }
        }.start()  // Start the thread
    }

}
