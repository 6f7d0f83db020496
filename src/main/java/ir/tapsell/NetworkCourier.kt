package ir.tapsell

import android.content.Context
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

internal class NetworkCourier(
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val context: Context,
    private val userInfoHolder: UserInfoHolder,
    tapsellConfig: TapsellConfig,
    moshi: TapsellMoshi
) {

    /**
     * Created once in init from the configured base URL; changing the base URL later does not
     * affect this instance.
     */
    private val apiService: TapsellApi

    init {
        val serviceClass = TapsellApi::class.java
        val baseUrl = tapsellConfig.getApiBaseUrl()
        // Passing the shared Moshi keeps request and response serialization consistent with the
        // rest of the SDK.
        apiService = ServiceGenerator.createService(baseUrl, serviceClass, moshi = moshi)
    }

}
