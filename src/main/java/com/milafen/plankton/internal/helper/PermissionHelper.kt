package com.milafen.plankton.internal.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {
    /**
     * Results for this request arrive in the activity's onRequestPermissionsResult under this
     * code.
     */
    const val WRITE_STORAGE_REQUEST_CODE = 123

    @JvmStatic
    fun hasStoragePermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests External Storage permission.
     * @return Boolean indicating if permission was already granted before the request.
     */
    @JvmStatic
    fun requestStoragePermission(activity: Activity): Boolean {
        // Check if the permission is already granted
        if (!hasStoragePermission(activity)) {
            // Request the permission
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_STORAGE_REQUEST_CODE
            )
            // Return false as permission has just been requested and not granted yet
            return false
        }
        // Return true as permission was already granted
        return true
    }
}
