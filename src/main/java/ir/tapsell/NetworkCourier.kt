/*
 * Bundles the device, application and user helpers with the context, so network code can reach
 * them through one object. It builds the API service once, at construction, from the configured
 * base URL and the shared Moshi.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

class NetworkCourier(
    val deviceInfoHelper: DeviceInfoHelper,
    val deviceIdHelper: DeviceIdHelper,
    val applicationInfoHelper: ApplicationInfoHelper,
    val context: Context,
    val userInfoHolder: UserInfoHolder,
    tapsellConfig: TapsellConfig,
    moshi: TapsellMoshi
) {

    /**
     * Set once in init, so a later change to the base URL in config does not reach an existing
     * courier.
     */
    val apiService: TapsellApi

    init {
        val serviceClass = TapsellApi::class.java
        val baseUrl = tapsellConfig.getApiBaseUrl()
        apiService = ServiceGenerator.createService(baseUrl, serviceClass, moshi = moshi)
    }

}
