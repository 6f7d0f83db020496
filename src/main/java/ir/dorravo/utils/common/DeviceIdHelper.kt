/*
 * Gathers device identifiers from several sources: secure settings on devices whose manufacturer
 * reports "Amazon", the Android ID, an attribution ID read through a content provider query, the
 * injected advertising-info provider, and an OAID client. Only the OAID result is kept in this
 * object. getOaidInfo returns whatever fetchOaidInfo last stored, so until fetchOaidInfo runs
 * callers get a default OaidInfo. Identifier strings are lowercased before they are returned.
 */
package ir.dorravo.utils.common

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.provider.Settings
import ir.dorravo.internal.log.Mlog
import ir.dorravo.identifier.AdvertisingInfoProvider
import ir.dorravo.identifier.oaid.OpenDeviceIdentifierClient

class DeviceIdHelper(
    private val context: Context,
    private val openDeviceIdentifierClient: OpenDeviceIdentifierClient,
    private val advertisingInfoProvider: AdvertisingInfoProvider
) {

    /**
     * Starts as a default OaidInfo and is replaced only by fetchOaidInfo.
     */
    private var oaidInfo: OaidInfo = OaidInfo()

    fun getAmazonFireAdvertisingId(): String? {
        return if (Build.MANUFACTURER == "Amazon") {
            Settings.Secure.getString(context.contentResolver, "advertising_id").toLowerCase()
        } else null
    }

    fun getAmazonFireLimitAdTracking(): Int? {
        return if (Build.MANUFACTURER == "Amazon") {
            // Returns 2 when the setting is absent.
            Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking", 2)
        } else null
    }


    fun getAndroidId(): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toLowerCase()
    }

    fun getFacebookAttributionId(): String? {
        return kotlin.runCatching {
            val uri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider")
            val projection = arrayOf("aid")
            // This return exits getFacebookAttributionId, not just the lambda, because runCatching
            // is inline; a null cursor yields null.
            val cursor = context.contentResolver.query(uri, projection, null, null, null) ?: return null
            if (!cursor.moveToFirst()) {
                cursor.close()
                return null
            }
            val res = cursor.getString(cursor.getColumnIndex("aid"))
            cursor.close()
            // Any exception from the query or the column read is caught by runCatching and turns
            // into null.
            res.toLowerCase()
        }.getOrNull()
    }

    fun getGoogleAdvertisingInfo() = advertisingInfoProvider.advertisingInfo

    fun getOaidInfo() = oaidInfo

    /**
     * Does nothing once oaidInfo is available, so repeated calls are cheap after a success.
     */
    fun fetchOaidInfo() {
        if (oaidInfo.notAvailable()) {
            var info = OaidInfo()
            try {
                // The client allows at most two attempts in total
                while (info.notAvailable() && openDeviceIdentifierClient.attemptCount < 2) {
                    openDeviceIdentifierClient.attemptCount++
                    info = openDeviceIdentifierClient.queryOaidInfo()
                }
            } catch (e: RemoteException) {
                // A RemoteException ends the loop early and keeps whatever the last completed
                // query returned.
                Mlog.warn("Utils", e)
            }
            oaidInfo = info
        }
    }

}
