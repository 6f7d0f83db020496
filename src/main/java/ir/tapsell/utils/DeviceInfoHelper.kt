package ir.tapsell.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import java.io.File
import java.util.Locale

/**
 * The device's model, OS and screen, as sent with the user info and crash reports.
 */
class DeviceInfoHelper(private val context: Context) {
    val osVersion: String? get() = Build.VERSION.RELEASE

    val osVersionCode: Int get() = Build.VERSION.SDK_INT

    /** True when an su binary is present. */
    val isRooted: Boolean?
        get() = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    val deviceModel: String? get() = Build.MODEL

    /**
     * Null when the device lists no supported ABI. Otherwise this is the first, preferred one.
     */
    val processorArchitecture: String? get() = Build.SUPPORTED_ABIS.firstOrNull()

    val deviceBrand: String? get() = Build.BRAND

    val deviceManufacturer: String? get() = Build.MANUFACTURER

    /**
     * Null for any orientation other than portrait or landscape, such as undefined.
     */
    val screenOrientation: String?
        get() = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> null
        }

    val screenDensity: Int? get() = context.resources.displayMetrics.densityDpi

    /**
     * Width and height are in pixels, taken from the current display metrics.
     */
    val screenSize: Point
        get() = context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    val deviceLanguage: String get() = Locale.getDefault().language
}
