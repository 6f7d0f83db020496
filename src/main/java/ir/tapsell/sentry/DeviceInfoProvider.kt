package ir.tapsell.sentry

import android.app.ActivityManager
import android.content.Context
import ir.tapsell.utils.DeviceInfoHelper

/**
 * The device's memory state for crash reports.
 */
internal class DeviceInfoProvider(private val context: Context, val deviceInfoHelper: DeviceInfoHelper) {

    class MemoryInfo(val memorySize: Long?, val freeMemory: Long?, val lowMemory: Boolean?)

    /**
     * Null when the activity service is not an ActivityManager. Sizes are in bytes, as
     * ActivityManager reports them.
     */
    fun getMemoryInfo(): MemoryInfo? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        /**
         * getMemoryInfo fills the passed object in place.
         */
        val info = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
        return MemoryInfo(info.totalMem, info.availMem, info.lowMemory)
    }
}
