/*
 * Gathers runtime state: package info, a persisted player record, device identifiers and the
 * connectivity state. Construction loads app info and restores or creates the player record at
 * once. Device info exists only after initialize's identifier lookup calls back, fills deviceInfo
 * and sets isInitialized, which checkInitialized enforces. Player records are saved as one object
 * under one preference key, and an older set of separate keys is read only when that object is
 * missing.
 */
package com.milafen.plankton.internal.manager

import android.content.Context
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.AppInfo
import com.milafen.plankton.internal.data.ConnectionState2
import com.milafen.plankton.internal.data.DeviceInfo
import com.milafen.plankton.internal.data.PlanktonConfig
import com.milafen.plankton.internal.data.PlayerInfo
import com.milafen.plankton.internal.exception.PlanktonInitializingException
import com.milafen.plankton.internal.exception.PlanktonRequestException
import com.milafen.plankton.internal.helper.ConfigHelper
import com.milafen.plankton.internal.helper.DeviceInfoHelper2
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.helper.PreferenceStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.LinkedHashMap
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class is responsible for getting and storing app and device info
 */
@Singleton
class RuntimeInfoManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val deviceInfoHelper: DeviceInfoHelper2,
    private val sharedPrefHelper: PreferenceStore,
    configHelper: ConfigHelper
) {

    /**
     * Falls back to a PlanktonConfig built from null when the helper returns none, so config is
     * never null.
     */
    val config: PlanktonConfig = configHelper.getConfig() ?: PlanktonConfig(null)

    lateinit var appInfo: AppInfo
        private set

    lateinit var playerInfo: PlayerInfo
        private set

    /**
     * Unset until the initialize callback runs loadDeviceInfo; reading it earlier, including
     * through the device setters below, throws UninitializedPropertyAccessException.
     */
    lateinit var deviceInfo: DeviceInfo
        private set

    /**
     * Kotlin runs this block before the initializers declared below it, so these steps must not
     * depend on isInitialized, isInitializing or networkState.
     */
    init {
        loadAppInfo()
        initPlayerInfo()
    }

    var isInitialized: Boolean = false
        private set

    private var isInitializing: Boolean = false

    fun checkInitialized() {
        if (!isInitialized) {
            throw PlanktonRequestException("must call initialize before usage")
        }
    }

    /**
     * A call after success completes at once. The flag is checked and set under the lock, so a
     * second call made while identifiers are still loading throws PlanktonInitializingException
     * instead of starting another lookup.
     */
    fun initialize(callback: CompletionCallback) {
        if (isInitialized) {
            callback.onComplete()
            return
        }

        synchronized(this) {
            if (isInitializing) {
                throw PlanktonInitializingException("already initializing")
            }

            isInitializing = true
        }

        deviceInfoHelper.initIdentifiers(CompletionCallback {
            // Device info is stored before the flag is set, so any caller that passes
            // checkInitialized can read deviceInfo.
            loadDeviceInfo()
            markInitialized()
            callback.onComplete()
        })
    }

    /* Internet state */
    private var networkState = ConnectionState2.Unknown

    fun getNetworkState(): ConnectionState2 = networkState

    fun setNetworkState(newState: ConnectionState2) {
        if (networkState != newState) {
            LogHelper.logDebug(LOG_TAG, "Internet state changed from $networkState to $newState")
        }
        networkState = newState
    }

    /**
     * Ignores null or empty values; otherwise passes the value to the helper's appMetricaId setter
     * and copies it into deviceInfo's appMetricaId field.
     */
    fun setDeviceModel(value: String?) {
        if (value.isNullOrEmpty()) return
        deviceInfoHelper.setAppMetricaId(value)
        deviceInfo = deviceInfo.copy(appMetricaId = value)
    }

    fun setDeviceIdentifier(value: String?) {
        if (value.isNullOrEmpty()) return
        deviceInfoHelper.setDeviceId(value)
        deviceInfo = deviceInfo.copy(deviceId = value)
    }

    /**
     * Replaces the in-memory record and writes it under PLAYER_INFO_KEY, so the next construction
     * reads it back through readPlayerInfo.
     */
    fun setPlayerInfo(pInfo: PlayerInfo) {
        LogHelper.logDebug(LOG_TAG, "Updating Player info: $pInfo")

        playerInfo = pInfo

        savePlayerInfo()
    }

    private fun loadAppInfo() {
        val context = appContext
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        // The version name falls back to an empty string; the last two arguments are fixed
        // literals, not read from the package.
        val appInfo = AppInfo(
            context.packageName,
            packageInfo.versionName ?: "",
            packageInfo.versionCode,
            "5.4.1",
            50401,
        )

        this.appInfo = appInfo

        LogHelper.logDevDebug(LOG_TAG, "AppInfo is: $appInfo")

        // Must follow the assignment above, since logSdkVersion reads the lateinit appInfo.
        logSdkVersion()
    }

    private fun loadDeviceInfo() {
        val adId = deviceInfoHelper.getAdId()
        val isLAT = deviceInfoHelper.getIsAdIdLimited()
        val installId = deviceInfoHelper.getAppInstallId()
        val deviceId = deviceInfoHelper.getDeviceId()
        val appMetricaId = deviceInfoHelper.getAppMetricaId()

        val deviceInfo = DeviceInfo(
            adId,
            isLAT,
            installId,
            deviceId,
            appMetricaId,
            android.os.Build.MODEL,
            android.os.Build.BRAND,
            android.os.Build.VERSION.RELEASE,
            android.os.Build.VERSION.SDK_INT
        )

        this.deviceInfo = deviceInfo

        LogHelper.logDebug(LOG_TAG, "Device info is: $deviceInfo")
    }

    fun logSdkVersion() {
        LogHelper.logDebug(LOG_TAG, "Plankton Android SDK Version: ${appInfo.sdkVersion}", true)
    }

    private fun readPlayerInfo(): PlayerInfo? {
        LogHelper.logDebug(LOG_TAG, "Reading player info from new key")

        // A stored record keeps its playId but starts a new session: a saved sessionNumber of 4
        // comes back as 5, with startingTime set to now.
        var playerInfo: PlayerInfo? =
            sharedPrefHelper.getObject(PLAYER_INFO_KEY, PlayerInfo::class.java)
                ?.let {
                    it.copy(
                        startingTime = System.currentTimeMillis(),
                        sessionNumber = it.sessionNumber + 1
                    )
                }

        if (playerInfo == null) {
            LogHelper.logDebug(LOG_TAG, "Reading player info from old keys")

            // Without the legacy session key nothing is migrated, and the caller creates a fresh
            // record.
            if (!sharedPrefHelper.contains(SESSION_KEY)) {

                LogHelper.logDebug(LOG_TAG, "Old keys don't exist")

                return null
            }

            // The legacy count may be stored as an Int or a String; a String "7" becomes session
            // 8.
            val sessionNumber = try {
                sharedPrefHelper.getInt(SESSION_KEY, 0) + 1
            } catch (e: ClassCastException) {
                sharedPrefHelper.getString(SESSION_KEY, "0")!!.toInt() + 1
            }

            val levelCount: Int = sharedPrefHelper.getInt(LEVEL_COUNT_KEY, 0)

            val gameMode: String = sharedPrefHelper.getString(CURRENT_MODE_KEY) ?: ""

            val gameLevel = sharedPrefHelper.getLong(CURRENT_LEVEL_KEY)

            // Legacy currency amounts are stored as strings and parsed to Long; a missing map
            // yields an empty one.
            val currencies: MutableMap<String, Long> = sharedPrefHelper
                .getStringMap(CURRENCIES_KEY)
                ?.mapValues { it.value.toLong() }
                ?.toMutableMap()
                ?: LinkedHashMap()

            LogHelper.logDebug(
                LOG_TAG,
                "\nSN: $sessionNumber\nCM: $gameMode\nCL: $gameLevel\nC: $currencies\n",
                true
            )

            // A migrated record gets a new playId; initPlayerInfo then saves it under the new key,
            // so later launches take the first branch.
            playerInfo = PlayerInfo(
                playId = generateSessionId(),
                startingTime = System.currentTimeMillis(),
                sessionNumber = sessionNumber,
                levelCount = levelCount,
                currentMode = gameMode,
                currentLevel = gameLevel,
                currencies = currencies,
            )
        }

        return playerInfo
    }

    private fun initPlayerInfo() {
        LogHelper.logDebug(LOG_TAG, "Initializing player info...")

        var playerInfo = readPlayerInfo()

        if (playerInfo == null) {
            LogHelper.logDebug(LOG_TAG, "Player info doesn't exist. Creating a new one...")

            // Only playId and startingTime are given; the other fields take PlayerInfo's defaults.
            playerInfo = PlayerInfo(
                playId = generateSessionId(),
                startingTime = System.currentTimeMillis(),
            )
        }

        setPlayerInfo(playerInfo)
    }

    private fun generateSessionId(): String {
        return UUID.randomUUID().toString()
    }

    private fun markInitialized() {
        synchronized(this) {
            isInitializing = false
            isInitialized = true
        }
    }

    private fun savePlayerInfo() {
        sharedPrefHelper.putObject(PLAYER_INFO_KEY, playerInfo)
    }

    companion object {
        private const val LOG_TAG = "RuntimeInfoManager"
        private const val PLAYER_INFO_KEY = "PlayerInfo"


        /* Old SharedPreferences keys */
        private const val SESSION_KEY: String = "PlanktonSessionKey"
        /**
         * These legacy keys are only read, by the fallback path in readPlayerInfo; nothing here
         * writes or removes them.
         */
        private const val LEVEL_COUNT_KEY: String = "PlanktonLevelCountKey"

        private const val CURRENT_MODE_KEY: String = "PlanktonCurrentModeKey"
        private const val CURRENT_LEVEL_KEY: String = "PlanktonCurrentLevelKey"
        private const val CURRENCIES_KEY: String = "PlanktonCurrenciesKey"
    }
}
