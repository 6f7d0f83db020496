/*
 * Runs one of two maintenance actions chosen by the "action" extra of the intent that started it.
 * It either shares logs through the injected PlanktonSharing or clears all of the app's user data.
 */
package com.milafen.plankton.internal

import android.app.ActivityManager
import android.os.Bundle
import android.widget.Toast
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.sharing.PlanktonSharing
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ShortcutActivity : Hilt_ShortcutActivity() {

    @Inject
    lateinit var planktonSharing: PlanktonSharing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extras bundle or key yields null, which matches no branch, so nothing runs.
        val action = intent.extras?.getString(ACTION_KEY)
        when (action) {
            ACTION_SHARE_LOG -> {
                LogHelper.logDebug(TAG, "Sharing logs...")
                planktonSharing.shareLog()
            }

            ACTION_CLEAR_DATA -> {
                LogHelper.logDebug(TAG, "Clearing app data...")
                // The toast is shown before clearApplicationUserData, which wipes the app's stored
                // data and stops its process.
                Toast.makeText(this, "Data cleared", Toast.LENGTH_SHORT).show()
                val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                manager.clearApplicationUserData()
                finish()
            }
        }
    }

    companion object {
        const val TAG = "ShortcutActivity"
        private const val ACTION_KEY = "action"
        private const val ACTION_CLEAR_DATA = "clear_data"
        private const val ACTION_SHARE_LOG = "share_log"
    }
}
