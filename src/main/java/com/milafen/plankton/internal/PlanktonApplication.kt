/*
 * Acts as the process-wide application object. It stores itself in a static field for getInstance.
 * While its base context is attached, it loads a MultiDex class by reflection and turns on log
 * modes from manifest metadata. Once created, and only in the process named after the package, it
 * registers activity callbacks. These keep a weak reference to the latest created, started or
 * resumed activity and forward resume and pause events to listeners from addLifecycleListener, in
 * the order they were added.
 */
package com.milafen.plankton.internal

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import com.milafen.plankton.internal.callback.ActivityLifecycleListener
import com.milafen.plankton.internal.helper.LogHelper
import dagger.hilt.android.HiltAndroidApp
import java.lang.ref.WeakReference
import plankton.utils.PluginUtils

@HiltAndroidApp
class PlanktonApplication : Hilt_PlanktonApplication() {

    /**
     * Weak, so a finished activity can still be garbage collected; getCurrentActivity then yields
     * null.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Listeners added here are only called in the main process, because the callbacks that notify
     * them are registered only there.
     */
    private val lifecycleListeners = mutableListOf<ActivityLifecycleListener>()

    init {
        // Set in the constructor, before attachBaseContext runs, so getInstance works from then
        // on; reading it before the object exists throws UninitializedPropertyAccessException.
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        LogHelper.logDebug(TAG, "attachBaseContext() called", logAnyway = true)

        // Runs before onCreate; a missing class or a failed install is only logged, so startup
        // goes on either way.
        installMultiDex()
        // Both flags default to false when the metadata key is absent, and each call only switches
        // a mode on.
        if (PluginUtils.getBooleanMetaData("com.milafen.DEBUG_MODE", false)) LogHelper.enableDebug()
        if (PluginUtils.getBooleanMetaData("com.milafen.DEVELOPER_DEBUG", false)) LogHelper.enableDeveloperDebug()
    }

    override fun onCreate() {
        super.onCreate()
        LogHelper.logDebug(TAG, "PlanktonApplication created.", logAnyway = true)

        // Secondary processes get no activity tracking or listener calls; isMainProcess also
        // returns false when the running-process list is null or empty.
        if (!isMainProcess()) return
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Created, started and resumed all overwrite the reference, so it holds whichever
                // activity most recently reached any of these states.
                setCurrentActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                setCurrentActivity(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                setCurrentActivity(activity)
                notifyListeners(activity, false)
            }

            // The empty callbacks leave the current activity and the listeners untouched; only
            // resume and pause reach listeners.
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityPaused(activity: Activity) {
                notifyListeners(activity, true)
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    private fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    /**
     * Null if no tracked callback has fired yet, which is always the case outside the main
     * process, or if the activity was collected.
     */
    override fun getCurrentActivity(): Activity? {
        return currentActivity?.get()
    }

    fun addLifecycleListener(listener: ActivityLifecycleListener) {
        lifecycleListeners.add(listener)
    }

    /**
     * onActivityPaused passes true, which calls listener.onActivityPaused; onActivityResumed
     * passes false, which calls listener.onActivityResumed. Each listener is called in the order
     * it was added.
     */
    private fun notifyListeners(activity: Activity, isPause: Boolean) {
        for (listener in lifecycleListeners) {
            if (isPause) listener.onActivityPaused(activity)
            else listener.onActivityResumed(activity)
        }
    }

    // The MultiDex class names are stored reversed
    private fun findMultiDexClass(): Class<*>? {
        // The fallback name is tried only when the primary one fails to load; loadClassOrNull logs
        // each miss.
        return loadClassOrNull(MULTIDEX_CLASS_PRIMARY.reversed())
            ?: loadClassOrNull(MULTIDEX_CLASS_FALLBACK.reversed())
    }

    private fun installMultiDex() {
        val multiDexClassInfo = findMultiDexClass()

        if (multiDexClassInfo == null) {
            LogHelper.logErrorIfEnabled(TAG, "MultiDex not available", logAnyway = true)
            return
        }

        try {
            // Looks up a static install(Context), invokes it with a null receiver and this
            // application as the argument; any reflection or install exception is caught and
            // logged.
            multiDexClassInfo.getMethod("install", Context::class.java)
                .invoke(null, this)
        } catch (e: Exception) {
            LogHelper.logError(TAG, "MultiDex install failed", e, logAnyway = true)
        }
    }

    private fun isMainProcess(): Boolean {
        // Finds this pid among the running processes; only a process whose name equals the package
        // name counts, so one named the package plus ":remote" gives false.
        val pid = Process.myPid()
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses
        if (processes.isNullOrEmpty()) return false
        for (info in manager.runningAppProcesses) {
            if (pid == info.pid) {
                return applicationContext.packageName == info.processName
            }
        }
        return false
    }

    companion object {
        const val TAG = "PlanktonApplication"
        private const val MULTIDEX_CLASS_PRIMARY = "xeDitluM.xeditlum.troppus.diordna"
        private const val MULTIDEX_CLASS_FALLBACK = "xeDitluM.xeditlum.xdiordna"

        private lateinit var instance: PlanktonApplication

        @JvmStatic
        fun getInstance(): PlanktonApplication = instance

        /**
         * Only ClassNotFoundException is turned into null; other errors from Class.forName, such
         * as a failing static initializer, still propagate.
         */
        private fun loadClassOrNull(className: String): Class<*>? = try {
            Class.forName(className)
        } catch (_: ClassNotFoundException) {
            LogHelper.logErrorIfEnabled(TAG, "$className does not exist.", logAnyway = true)
            null
        }
    }
}
