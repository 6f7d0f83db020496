package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

/**
 * Class that holds various info related to device.
 */
data class DeviceInfo(
    @SerializedName("adId") var adId: String?,
    @SerializedName("isAdIdLimited") var isAdIdLimited: String,
    @SerializedName("appInstallId") var appInstallId: String?,
    @SerializedName("deviceId") var deviceId: String?,
    @SerializedName("appMetricaId") var appMetricaId: String?,
    @SerializedName("deviceModel") val deviceModel: String,
    @SerializedName("deviceBrand") val deviceBrand: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("androidSdkVersion") val androidSdkVersion: Int
)
