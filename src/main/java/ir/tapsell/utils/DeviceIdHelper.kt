/*
 * Supplies device identifiers: the Android ID from secure settings, passed through toLowerCase,
 * and the advertising info from the injected provider, both read again on every access.
 */
package ir.tapsell.utils

import android.content.Context
import android.provider.Settings
import ir.tapsell.AdvertisingInfoProvider
import ir.tapsell.utils.common.toLowerCase

class DeviceIdHelper(
    private val context: Context,
    private val advertisingInfoProvider: AdvertisingInfoProvider,
) {

    val androidId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toLowerCase()

    val googleAdvertisingInfo: AdvertisingInfo?
        get() = advertisingInfoProvider.advertisingInfo

}
