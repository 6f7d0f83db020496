package com.milafen.plankton.sharing

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.milafen.plankton.internal.aspect.TrackedCall
import com.milafen.plankton.internal.helper.PlanktonLogWriter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.PluginUtils

@Singleton
class PlanktonSharing @Inject constructor(@ApplicationContext private val application: Context) {

    private fun startChooser(intent: Intent) {
        val chooser = Intent.createChooser(intent, "Send to")
        // Throws if no activity is current; starting from an activity avoids needing
        // FLAG_ACTIVITY_NEW_TASK on the chooser.
        PluginUtils.getCurrentActivity()!!.startActivity(chooser)
    }

    /**
     * Starts and shares the file with chosen app.
     *
     * @param path The path of the file you want to share.
     * @param text Popup text to describe what you want to share.
     * @param mimeType The mime type of the shared file.
     */
    @TrackedCall
    @JvmOverloads
    fun shareFile(path: String, text: String, mimeType: String = "image/*") {
        val fileUri =
            FileProvider.getUriForFile(application, "${application.packageName}.fileprovider", File(path))
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            putExtra(Intent.EXTRA_STREAM, fileUri)
            type = mimeType
            // Lets the receiving app read the content URI without holding storage permission.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        startChooser(intent)
    }

    /**
     * Starts log file sharing. Does nothing if the log file path is empty.
     */
    @TrackedCall
    fun shareLog() {
        // An empty path would make FileProvider fail to resolve the file.
        if (PlanktonLogWriter.logTextFile.path.isNotEmpty())
            shareFile(PlanktonLogWriter.logTextFile.path, "", "text/plain")
    }

    /**
     * Start share text intent.
     *
     * @param text the text you want to share.
     */
    @TrackedCall
    fun shareText(text: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        startChooser(intent)
    }
}
