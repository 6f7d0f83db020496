/*
 * Helpers for a plugin layer: classpath probing by reflection for optional libraries and methods,
 * lookup of the current Activity, reading manifest meta-data, and small conversions and logging
 * toggles. Activity lookup goes to UnityPlayer when that class loads, otherwise to
 * PlanktonApplication, and whenActivityReady, runOnActivity and logToScreen all depend on that
 * choice. The meta-data getters all read through loadMetaData with the application instance.
 * unityAvailable is computed once, when the object is first initialized.
 */
package plankton.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.widget.TextView
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.common.wrappers.InstantApps
import com.unity3d.player.UnityPlayer
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PluginUtils {
    const val UTILS_TAG = "Utils"

    const val vendorPackage = "com.milafen"

    /**
     * Fixed for the life of the process; if the Unity class is missing, isClassAvailable also logs
     * that at this point.
     */
    val unityAvailable: Boolean = isClassAvailable("com.unity3d.player.UnityPlayer")

    /**
     * Returns false at the first missing class, before any method is checked; two empty lists give
     * true.
     */
    fun areAllAvailable(
        classNameList: List<String>,
        methodNameList: List<String> = emptyList()
    ): Boolean {
        classNameList.forEach { name ->
            if (!isClassAvailable(name)) return false
        }
        methodNameList.forEach { name ->
            if (!isMethodAvailable(name)) return false
        }
        return true
    }

    fun isRelease(): Boolean = BuildConfig.BUILD_TYPE == "release"

    fun logAdError(
        tag: String,
        methodName: String,
        adError: AdError?
    ) {
        LogHelper.logDebug(tag, "$methodName. error code: ${adError?.code}, error message: ${adError?.message}")
    }

    // Polls every 100 ms until an activity exists, then passes it to the function.
    fun whenActivityReady(function: (Activity) -> Unit) {
        // With no dispatcher in the context, launch runs on Dispatchers.Default, so the loop polls
        // off the main thread and keeps going until an activity appears.
        val scope = CoroutineScope(EmptyCoroutineContext)
        val job = scope.launch {
            while (getCurrentActivity() == null) {
                delay(100)
            }
        }
        // The cause is null only on normal completion, so a cancelled job never calls the
        // function; the activity is read again here and the function runs on whichever thread
        // finished the job.
        job.invokeOnCompletion {
            if (it == null) {
                function(getCurrentActivity()!!)
            }
        }
    }

    fun getApplication(): PlanktonApplication =  PlanktonApplication.getInstance()

    fun runOnActivity(function: (Activity) -> Unit) {
        val ctx = getCurrentActivity()
        if (ctx != null) {
            // runOnUiThread runs at once when already on the UI thread and posts otherwise; with
            // no activity the function is dropped after the log.
            ctx.runOnUiThread { function(ctx) }
        } else {
            LogHelper.logErrorIfEnabled(UTILS_TAG, "Activity is not created yet!")
        }
    }

    fun getCurrentActivity(): Activity? {
        if (!unityAvailable) {
            return PlanktonApplication.getInstance().getCurrentActivity()
        } else {
            return UnityPlayer.currentActivity
        }
    }

    /**
     * Malformed input makes Base64.decode throw IllegalArgumentException; the bytes are read as
     * UTF-8.
     */
    fun base64Decode(text: String): String =
        String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"))

    /**
     * Locale.US keeps digits and month names fixed, while the time zone is the device default;
     * "yyyy-MM-dd" yields a date such as 2000-01-31.
     */
    fun formatCurrentDate(format: String): String =
        SimpleDateFormat(format, Locale.US).format(Calendar.getInstance().time)

    fun getBooleanMetaData(key: String, defaultValue: Boolean): Boolean =
        loadMetaData(getApplication()).getBoolean(key, defaultValue)

    fun getStringMetaData(key: String, defaultValue: String): String =
        loadMetaData(getApplication()).getString(key, defaultValue)

    /**
     * A missing key and an empty value both end in NullPointerException with this message.
     */
    fun getRequiredMetaData(key: String): String =
        requireNonEmpty(
            loadMetaData(getApplication()).getString(key),
            "The $key metadata must exist"
        )

    fun loadMetaData(context: Context?): Bundle {
        // A null context gives an empty bundle instead of an error.
        if (context == null) return Bundle()

        return try {
            val ai =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            // This is null when the manifest declares no meta-data; an empty bundle is returned
            // in that case.
            ai.metaData ?: Bundle()
        } catch (e: PackageManager.NameNotFoundException) {
            // The checked lookup failure is rethrown as an unchecked IllegalStateException.
            throw IllegalStateException("Failed to load meta-data, NameNotFound: ${e.message}")
        }
    }

    fun requireNonEmpty(value: String?, message: String): String =
        if (value.isNullOrEmpty()) throw NullPointerException(message) else value

    fun booleanToInt(value: Boolean): Int = if (value) 1 else 0
    fun booleanToIntString(value: Boolean): String = booleanToInt(value).toString()
    fun booleanToString(value: Boolean): String = if (value) "true" else "false"

    fun initLogging() {
        LogHelper.enableDebug()
    }

    /**
     * Turns on developer debug output in LogHelper; it writes nothing out itself.
     */
    fun flushLogging() {
        LogHelper.enableDeveloperDebug()
    }

    fun isInstantApp(): Boolean = InstantApps.isInstantApp(getApplication())

    fun isClassAvailable(className: String): Boolean {
        return try {
            // forName also initializes the class. Linkage failures such as NoClassDefFoundError
            // are Errors, not Exceptions, so this catch lets them pass.
            Class.forName(className)
            true
        } catch (e: Exception) {
            LogHelper.logDebug(UTILS_TAG, "Library ($className) not included")
            false
        }
    }

    fun isMethodAvailable(methodNameWithClass: String): Boolean {
        // "com.my.package.MyClass.load" splits at the last dot into "com.my.package.MyClass" and
        // "load"; "load" alone gives null and "a.b." gives an empty method name, and both are
        // rejected below.
        val pair = splitClassAndMethod(methodNameWithClass)
        val className = pair?.first
        val methodName = pair?.second
        if (methodName.isNullOrEmpty() || className.isNullOrEmpty()) {
            LogHelper.logErrorIfEnabled(
                UTILS_TAG,
                "Method \"$methodNameWithClass\" is in the wrong format: the correct format is package.class.method\nfor example: \"com.my.package.MyClass.load\"\nthe extracted class name is: $className and the extracted method name is: $methodName"
            )
            return false
        }
        return try {
            val klass = Class.forName(className)
            // methods holds public methods, inherited ones included, and only the name is
            // compared, so any overload counts.
            klass.methods.any { it.name == methodName }.also {
                if (!it) LogHelper.logDebug(UTILS_TAG, "Method ($methodName) not included in ($className)")
            }
        } catch (e: Exception) {
            LogHelper.logDebug(UTILS_TAG, "Method ($methodName) not included in ($className)")
            false
        }
    }

    /**
     * "a, b ,c" with ',' gives [a, b, c]; empty pieces are kept, so "a,,b" gives [a, "", b].
     */
    fun splitTrimmed(input: String, delimiter: Char): List<String> =
        input.split(delimiter).map { it.trim() }

    // Splits "package.Class.method" into the class name and the method name.
    fun splitClassAndMethod(input: String): Pair<String, String>? =
        "^([^.]+(?:\\.[^.]+)*)\\.([^.]*)$".toRegex().matchEntire(input)?.destructured
            ?.let { (className, methodName) -> className to methodName }

    /**
     * Uses toString, which an enum may override; lowercase() works in the root locale.
     */
    fun enumToLowerCase(value: Enum<*>): String = value.toString().lowercase()

    // Logs the message and, outside Unity, also appends it to the "log_txt" view.
    fun logToScreen(tag: String, message: String) {
        LogHelper.logDebug(tag, message)

        if(!PluginUtils.unityAvailable) {
            val activity = PluginUtils.getCurrentActivity()
            activity?.apply {
                // getIdentifier returns 0 when no such id exists; the ?. below skips the append
                // whenever no view is found.
                val identifier =
                    resources.getIdentifier("log_txt", "id", packageName)

                findViewById<TextView>(identifier)?.apply {
                    append("$message\n")
                }
            }
        }
    }
}
