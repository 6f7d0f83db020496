package com.milafen.plankton.playservices

import android.content.Intent
import android.os.IBinder
import com.milafen.plankton.analytics.PlanktonAnalytics
import javax.inject.Inject

/**
 * The service for saved games, with PlanktonAnalytics injected through the component. It offers no
 * binding.
 */
class SavingService : InjectableService() {
    /**
     * lateinit, so reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var planktonAnalytics: PlanktonAnalytics

    /**
     * Returning null means the service can be started but not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
