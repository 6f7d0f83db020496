/*
 * Coordinates SDK startup and exposes its progress through the started and initialized flags, both
 * changed only under synchronized(this). start() launches the log, network, security and runtime
 * info managers. When runtime info reports completion, initialize() marks the core initialized,
 * flushes queued network requests and notifies analytics. The two launcher shortcuts are pushed
 * when LocalLogManager recognises a test device, or on demand through refreshShortcuts().
 */
package com.milafen.plankton.internal.manager

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.milafen.plankton.R
import com.milafen.plankton.analytics.PlanktonAnalytics
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.ShortcutActivity
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.security.SecurityCheck
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CoreManager @Inject constructor(
    private val runtimeInfoManager: RuntimeInfoManager,
    private val planktonAnalytics: PlanktonAnalytics,
    private val networkManager: NetworkManager,
    private val localLogManager: LocalLogManager,
    private val planktonSecurity: SecurityCheck
) {

    /**
     * Becomes true once the runtime info completion callback has run and is never reset, so later
     * start() calls return at once.
     */
    var initialized = false
        private set
    /**
     * True only between the first start() and initialize(), so repeated start() calls made while
     * startup is still running are rejected.
     */
    var started = false
        private set

    private fun finishInitialization() {
        // Queued requests are flushed before analytics is told that initialization is done.
        networkManager.flushPendingRequests()
        planktonAnalytics.onInitializeDone()
    }

    fun addShortcuts() {
        val context = PlanktonApplication.getInstance()
        // Both shortcuts share this one Intent aimed at ShortcutActivity, which tells them apart
        // by the "action" extra added in addShortcut.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.EMPTY,
            context,
            ShortcutActivity::class.java
        )
        addShortcut(intent, "clear_data", "Clear Data", R.drawable.ic_broom)
        addShortcut(intent, "share_log", "Share Log", R.drawable.ic_share)
    }

    private fun addShortcut(intent: Intent, action: String, shortLabel: String, iconResId: Int) {
        val context = PlanktonApplication.getInstance()
        // The action string doubles as the shortcut id, so pushing the same action again updates
        // that shortcut instead of adding a second one.
        val shortcut = ShortcutInfoCompat.Builder(context, action)
            .setShortLabel(shortLabel)
            .setLongLabel(shortLabel)
            .setIcon(IconCompat.createWithResource(context, iconResId))
            .setIntent(intent.putExtra("action", action))
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }

    val statusCode: Int
        get() {
            // Until initialize() has run, this returns the fixed code 50401 instead of the SDK
            // version code from runtime info.
            if (!initialized) {
                return 50401
            }
            return runtimeInfoManager.appInfo.sdkVersionCode
        }

    fun start() {
        if (initialized) return
        // Only the first caller gets past this block, because started stays true until
        // initialize() clears it.
        synchronized(this) {
            if (started) return
            started = true
        }
        // LocalLogManager invokes this lambda only after matching the device against its test ID
        // list.
        localLogManager.initialize { addShortcuts() }

        networkManager.start()
        planktonSecurity.initialize()

        runtimeInfoManager.initialize(object : CompletionCallback {
            override fun onComplete() {
                initialize()
            }
        })
    }


    fun refreshShortcuts() {
        addShortcuts()
    }

    private fun initialize() {
        synchronized(this) {
            // Ignores any completion that arrives after the first.
            if (initialized) return
            started = false
            initialized = true
            // This runs inside the lock, so the flush and the analytics notice happen only once.
            finishInitialization()
        }
    }

    companion object {
        const val TAG = "PlanktonCoreManager"
    }
}
