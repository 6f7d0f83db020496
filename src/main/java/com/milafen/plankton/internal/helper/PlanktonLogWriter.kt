/*
 * Collects log text in memory until start() runs, then creates a log file for each app and day and
 * writes to it through an asynchronous file channel. Every write is prefixed with a timestamp.
 * Before start the text goes into buffer; in start, flushBuffer opens the channel at the file's
 * current end and writes the buffered text. write and start are synchronized on the object, so
 * writePosition is not advanced by two of those calls at once. disableWriting drops the buffer and
 * turns write into a no-op.
 */
package com.milafen.plankton.internal.helper

import android.os.Build
import com.milafen.plankton.internal.PlanktonApplication
import java.io.File
import java.nio.ByteBuffer
import java.nio.channels.AsynchronousFileChannel
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import plankton.utils.PluginUtils

object PlanktonLogWriter {
    const val TAG = "PlanktonLogWriter"
    var logTextFile: File = File("")
    private var started = false

    private var writeEnabled = true // if writing to file is enabled

    /*
    Written data before start()
     */
    private var buffer: StringBuilder? = StringBuilder()

    // File channel & position for writes
    private var fileChannel: AsynchronousFileChannel? = null
    /**
     * Byte offset of the next write, advanced by each message's UTF-8 size; a 1,200-byte file plus
     * a 40-byte message puts the next write at 1,240.
     */
    private var writePosition: Long = 0

    private fun createLogFile(): File {
        val app = PlanktonApplication.getInstance()
        val pm = app.packageManager
        val appInfo = app.applicationInfo
        // Spaces become underscores so the label fits folder and file names, e.g. "My Game"
        // becomes "My_Game".
        val appName = appInfo.loadLabel(pm).toString().trim().replace(" ", "_")

        // If getExternalFilesDir returns null, the string interpolation turns this path into
        // "null/Milafen".
        val baseDir = "${app.getExternalFilesDir(null)}/Milafen"
        // Instant apps write straight into filesDir; otherwise the path is baseDir/appName/date,
        // one folder per app and day.
        val logDir = if (PluginUtils.isInstantApp()) {
            app.filesDir
        } else {
            File(
                listOf(
                    baseDir,
                    appName,
                    PluginUtils.formatCurrentDate("yyyy-MM-dd")
                ).joinToString(File.separator)
            )
        }

        if (!logDir.exists()) {
            val created = logDir.mkdirs()
            LogHelper.logDebug(TAG, "Created logDir $created")
        }

        LogHelper.logDebug(TAG, "Log directory: $logDir")

        val name = buildFileName(appName)
        return File(logDir, name)
    }

    private fun buildFileName(gameTitle: String): String {
        // Minute-resolution stamp, giving names like log_My_Game_<date>_14-05.txt.
        val dateTime = PluginUtils.formatCurrentDate("yyyy-MM-dd_HH-mm")
        return "log_${gameTitle}_$dateTime.txt"
    }

    private fun openChannel(path: Path): AsynchronousFileChannel {
        // AsynchronousFileChannel needs API 26; below that the exception reaches start()'s caller,
        // since neither flushBuffer nor start catches it.
        if(Build.VERSION.SDK_INT >= 26)
            return AsynchronousFileChannel.open(
                path,
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE
            )

        throw Exception("Your Android SDk doesn't support asynchronous file channel!")
    }

    @Synchronized
    fun write(text: String) {
        if(!writeEnabled) return
        val prefix = PluginUtils.formatCurrentDate("yyyy-MM-dd_HH-mm-ss") + " "
        // Each line of a multi-line text gets the same prefix, so "a\nb" becomes "T a\nT b".
        val msg = prefix + text.replace("\n", "\n" + prefix)

        try {
            fileChannel?.let { channel ->
                // Write directly
                val bytes = msg.toByteArray(Charsets.UTF_8)
                val buf = ByteBuffer.wrap(bytes)
                // The returned Future is not awaited; the position advances at once, so the next
                // write lands after these bytes.
                channel.write(buf, writePosition)
                writePosition += bytes.size
            } ?:
                buffer?.append(msg) // Not yet started, append to buffer
        } catch (e: Exception) {
            LogHelper.logError(TAG, "Failed to append to buffer", e)
        }
    }

    fun disableWriting() {
        writeEnabled = false
        buffer = null
    }

    fun setStarted(value: Boolean) {
        this.started = value
    }

    fun writeLine(text: String) {
        write(text +"\n")
    }

    private fun flushBuffer() {
        val path: Path = logTextFile.toPath()
        fileChannel = openChannel(path)
        // Starting at the current size appends to an existing file instead of overwriting it.
        writePosition = fileChannel?.size() ?: 0
        writeLine(buffer.toString().trim())
    }

    fun isStarted() : Boolean {
        return started
    }

    @Synchronized
    fun start() {
        // flushBuffer must run once, since it reopens the channel and rewrites the buffer.
        if (started) {
            LogHelper.logDebug(TAG, "LogWriter already started")
            return
        }

        LogHelper.logDebug(TAG, "Storage writable")

        // The file must be chosen before flushBuffer opens its path; started is set last, so a
        // throw from openChannel leaves it false.
        logTextFile = createLogFile()
        flushBuffer()
        started = true
    }
}
