/*
 * Reads the Google advertising ID and its limit-ad-tracking flag over a raw Binder call to the
 * Play services identifier service, and caches the result in advertisingInfo. fetchAdvertisingInfo
 * guards the cache and refuses the main thread. queryAdvertisingInfo binds the service, takes its
 * binder from the connection's queue, makes two transactions, and always unbinds.
 */
package ir.tapsell

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import androidx.annotation.WorkerThread
import ir.tapsell.utils.AdvertisingInfo

class AdvertisingInfoProvider(val context: Context) {

    /**
     * Null until fetchAdvertisingInfo completes. After that it is never null, even when the query
     * failed.
     */
    var advertisingInfo: AdvertisingInfo? = null

    /**
     * Must be called from a background thread
     */
    @Suppress("TooGenericExceptionCaught")
    @WorkerThread
    fun fetchAdvertisingInfo() {
        if (advertisingInfo == null) {
            // The check throws IllegalStateException on the main thread, because the query below
            // waits for the service connection.
            check(Looper.myLooper() != Looper.getMainLooper()) {
                "fetchAdvertisingId Cannot be called from the main thread"
            }
            val info = queryAdvertisingInfo()
            // A failed query still stores a non-null AdvertisingInfo, so later calls never retry.
            advertisingInfo = AdvertisingInfo(info.advertisingId, info.isLimitAdTrackingEnabled)
        }
    }

    private fun queryAdvertisingInfo(): AdvertisingInfo {
        // Check if the Google Play Store is installed on the device.
        try {
            // On API 33 and above the PackageInfoFlags overload is used; older versions take the
            // plain int flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo("com.android.vending", PackageManager.PackageInfoFlags.of(0))
            } else {
                context.packageManager.getPackageInfo("com.android.vending", 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // No Play Store package means no query is attempted.
            return AdvertisingInfo()
        }

        val intent =
            Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms")
        val connection = AdvertisingIdServiceConnection()
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // The finally block below still runs on this early return, so unbindService is
                // called here too.
                return AdvertisingInfo()
            }
            // Blocks until the connection delivers the service binder.
            val adInfoInterface: IBinder = connection.queue.take() as IBinder
            var adId: String? = null
            var data = Parcel.obtain()
            var reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // Transaction 1 returns the advertising ID string after the exception header,
                // which readException checks first.
                adInfoInterface.transact(1, data, reply, 0)
                reply.readException()
                adId = reply.readString() + ""
            } finally {
                data.recycle()
                reply.recycle()
            }
            var limitAdTrackingEnabled: Boolean? = null
            data = Parcel.obtain()
            reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                data.writeInt(1)
                adInfoInterface.transact(2, data, reply, 0)
                reply.readException()
                // Any non-zero reply int counts as limit-ad-tracking enabled.
                limitAdTrackingEnabled = reply.readInt() != 0
            } finally {
                data.recycle()
                reply.recycle()
            }
            return AdvertisingInfo(adId, limitAdTrackingEnabled)
        } catch (ignored: Exception) {
        } finally {
            // Runs on every exit path, including both early returns and caught exceptions.
            context.unbindService(connection)
        }
        // Reached only when an exception was swallowed above.
        return AdvertisingInfo()
    }
}
