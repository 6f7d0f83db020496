package com.milafen.plankton.internal.security

import android.content.Context
import com.milafen.plankton.internal.callback.SimpleCallback
import com.milafen.plankton.internal.data.GeneralResponse
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.http.request.DeviceInfoRequest
import com.milafen.plankton.internal.manager.NetworkManager
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import com.milafen.plankton.internal.manager.TimeManager
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Verifies this app with the Plankton backend: the app and device info are sent once the backend is
 * reachable and the runtime info is ready, and only an accepted request (one that gives this device
 * its id) verifies the app. A refusal or a failure leaves every @TrackedCall skipped.
 */
@Singleton
class SecurityCheck @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkManager: Lazy<NetworkManager>,
    private val timeManager: TimeManager,
    private val runtimeInfoManager: RuntimeInfoManager
) {

    /**
     * Retrofit endpoint, created through NetworkManager.getService.
     */
    internal interface SecurityService {
        @POST("security/verify")
        fun verify(@Body request: DeviceInfoRequest): Observable<GeneralResponse>
    }

    fun initialize() {
        // NetworkManager is injected Lazy and fetched only here, so constructing SecurityCheck
        // does not build it.
        val manager = networkManager.get()
        val service = manager.getService(SecurityService::class.java)
        // Deferred, so the request is built when it is sent, after the device info is loaded.
        manager.sendObservable(
            Observable.defer { service.verify(buildRequest()) },
            object : SimpleCallback<GeneralResponse> {
                override fun onSuccess(response: GeneralResponse?) {
                    // Only a non-empty deviceId verifies. A null response, or a missing or empty
                    // id, counts as refused.
                    val verified = !response?.deviceId.isNullOrEmpty()
                    // Written on every result, so a later refusal replaces an earlier verdict.
                    SecurityVerifier.setVerified(verified)
                    LogHelper.logDebug(TAG, "Security check ${if (verified) "verified" else "refused"} at ${timeManager.getCurrentDate()}", true)
                }

                override fun onError(t: Throwable) {
                    // A failed request never leaves the app verified.
                    SecurityVerifier.setVerified(false)
                    LogHelper.logErrorIfEnabled(TAG, "Security check refused at ${timeManager.getCurrentDate()}: ${t.message}", true)
                }
            }
        )
    }

    /**
     * Runs when the deferred request is sent. A missing deviceId or adId is sent as an empty
     * string, never null.
     */
    private fun buildRequest(): DeviceInfoRequest {
        val appInfo = runtimeInfoManager.appInfo
        val deviceInfo = runtimeInfoManager.deviceInfo
        return DeviceInfoRequest(
            packageName = context.packageName,
            gameVersion = appInfo.gameVersion,
            gameVersionCode = appInfo.gameVersionCode,
            deviceBrand = deviceInfo.deviceBrand,
            deviceModel = deviceInfo.deviceModel,
            osVersion = deviceInfo.osVersion,
            androidSdkVersion = deviceInfo.androidSdkVersion,
            deviceId = deviceInfo.deviceId ?: "",
            adId = deviceInfo.adId ?: ""
        )
    }

    companion object {
        const val TAG = "SecurityCheck"
    }
}
