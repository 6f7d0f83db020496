/*
 * Holds app and device details as a Gson request body, each field mapped to a JSON name by
 * @SerializedName using the companion object's constants. All fields are mutable with empty-string
 * or zero defaults, so an instance can start empty and be filled field by field.
 */
package com.milafen.plankton.internal.http.request

import com.google.gson.annotations.SerializedName

internal data class DeviceInfoRequest(
    @SerializedName(PACKAGE_NAME_KEY)
    var packageName: String = "",

    @SerializedName(GAME_VERSION_KEY)
    var gameVersion: String = "",

    @SerializedName(GAME_VERSION_CODE_KEY)
    var gameVersionCode: Int = 0,

    @SerializedName(DEVICE_BRAND_KEY)
    var deviceBrand: String = "",

    @SerializedName(DEVICE_MODEL_KEY)
    var deviceModel: String = "",

    @SerializedName(OS_VERSION_KEY)
    var osVersion: String = "",

    @SerializedName(ANDROID_SDK_VERSION_KEY)
    var androidSdkVersion: Int = 0,

    @SerializedName(STORE_NAME_KEY)
    var storeName: String = "",

    @SerializedName(DEVICE_ID_KEY)
    var deviceId: String = "",

    @SerializedName(IMEI_KEY)
    var imei: String = "",

    @SerializedName(AD_ID_KEY)
    var adId: String = ""
)  {
    /**
     * These are compile-time constants so the annotations can use them; changing one changes the
     * JSON key sent in the request.
     */
    companion object {
        const val PACKAGE_NAME_KEY = "packageName"
        const val GAME_VERSION_KEY = "gameVersion"
        const val GAME_VERSION_CODE_KEY = "gameVersionCode"
        const val DEVICE_BRAND_KEY = "deviceBrand"
        const val DEVICE_MODEL_KEY = "deviceModel"
        const val OS_VERSION_KEY = "osVersion"
        const val ANDROID_SDK_VERSION_KEY = "androidSdkVersion"
        const val STORE_NAME_KEY = "storeName"
        const val DEVICE_ID_KEY = "deviceId"
        const val IMEI_KEY = "imei"
        const val AD_ID_KEY = "adId"
    }
}
