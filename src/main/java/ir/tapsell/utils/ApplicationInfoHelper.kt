/*
 * Reads facts about an installed package through the PackageManager: manifest meta-data, package
 * info, installer, version name and code, and target and min SDK. Each query defaults to the
 * calling app's own package. Each query also picks the flags-object overload on API 33 and above
 * and the int-flag overload below it. The version and SDK getters all go through getPackageInfo,
 * so an unknown package gives null rather than an exception.
 */
package ir.tapsell.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class ApplicationInfoHelper(private val context: Context) {

    fun getManifestMetaData(packageName: String? = null): Bundle? {
        val manager = context.packageManager
        return try {
            // GET_META_DATA is required or metaData stays null; on API 33 it must be wrapped as a
            // long in ApplicationInfoFlags.
            val applicationInfo: ApplicationInfo? = if (Build.VERSION.SDK_INT >= 33) {
                manager?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.ApplicationInfoFlags.of(
                        PackageManager.GET_META_DATA.toLong()
                    )
                )
            } else {
                manager?.getApplicationInfo(
                    packageName ?: context.packageName,
                    PackageManager.GET_META_DATA
                )
            }
            applicationInfo?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getPackageInfo(packageName: String = context.packageName): PackageInfo? {
        return try {
            if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0L)
                )
            } else {
                context.packageManager.getPackageInfo(packageName, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getInstallerPackageName(
        packageName: String = context.packageName
    ): String? = context.packageManager.getInstallerPackageName(packageName)

    /**
     * True only when the installer name equals the Play Store package; a null installer gives
     * false.
     */
    fun isAppInstalledFromGooglePlay(
        packageName: String = context.packageName
    ): Boolean = getInstallerPackageName(packageName) == "com.android.vending"

    fun getApplicationVersion(packageName: String = context.packageName): String? =
        getPackageInfo(packageName)?.versionName

    fun getApplicationVersionCode(packageName: String = context.packageName): Long? {
        val packageInfo = getPackageInfo(packageName) ?: return null
        // longVersionCode exists from API 26; the NoSuchMethodError catch falls back to the int
        // versionCode widened to Long.
        return if (Build.VERSION.SDK_INT >= 26) {
            try {
                packageInfo.longVersionCode
            } catch (error: NoSuchMethodError) {
                packageInfo.versionCode.toLong()
            }
        } else {
            packageInfo.versionCode.toLong()
        }
    }

    /**
     * Null when the package is unknown or its info has no applicationInfo.
     */
    fun getApplicationTargetSDKVersion(packageName: String = context.packageName): Int? =
        getPackageInfo(packageName)?.applicationInfo?.targetSdkVersion

    fun getApplicationMinSDKVersion(packageName: String = context.packageName): Int? =
        getPackageInfo(packageName)?.applicationInfo?.minSdkVersion
}
