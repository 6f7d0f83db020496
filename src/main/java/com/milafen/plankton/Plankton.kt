/*
 * Gives callers one object that holds each plugin service, each resolved from the Hilt singleton
 * graph through an entry point. Construction first looks up the application through PluginUtils
 * and resolves the entry point from it. Each property initializer then calls its matching accessor
 * once. The Hilt singleton component must therefore already exist before a Plankton is created.
 */
package com.milafen.plankton

import com.milafen.plankton.ads.PlanktonAd
import com.milafen.plankton.analytics.GATracker
import com.milafen.plankton.analytics.PlanktonAnalytics
import com.milafen.plankton.billing.PlanktonBilling
import com.milafen.plankton.cloudmessaging.FirebaseTokenAspect
import com.milafen.plankton.consentmanager.PlanktonConsentManager
import com.milafen.plankton.playservices.PlayServicesClient
import com.milafen.plankton.rateapp.RateApp
import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig
import com.milafen.plankton.sharing.PlanktonSharing
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import plankton.utils.PluginUtils

class Plankton {
    /**
     * Declared before the service properties because Kotlin runs property initializers in source
     * order. If it were moved below them, those initializers would read an uninitialized
     * entryPoint.
     */
    private val entryPoint: PlanktonEntryPoint =
        EntryPointAccessors.fromApplication(
            PluginUtils.getApplication(),
            PlanktonEntryPoint::class.java
        )

    val ad = entryPoint.adManager()
    val analytics = entryPoint.planktonAnalytics()
    val remoteConfig = entryPoint.remoteConfigManager()
    val playServices = entryPoint.playServicesManager()
    val rateApp = entryPoint.rateAppManager()
    val sharing = entryPoint.sharingManager()
    val billing = entryPoint.billingManager()
    val gameAnalytics = entryPoint.gameAnalytics()

    val consentManager = entryPoint.consentManager()
    val firebaseMessaging = entryPoint.firebaseMessagingManager()


    /**
     * Hilt generates an implementation on the singleton component, so each accessor returns the
     * instance that component binds for its return type.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PlanktonEntryPoint {
        fun adManager(): PlanktonAd
        fun planktonAnalytics(): PlanktonAnalytics
        fun remoteConfigManager(): PlanktonRemoteConfig
        fun playServicesManager(): PlayServicesClient
        fun rateAppManager(): RateApp
        fun sharingManager(): PlanktonSharing
        fun billingManager(): PlanktonBilling
        fun gameAnalytics(): GATracker

        fun consentManager(): PlanktonConsentManager
        fun firebaseMessagingManager(): FirebaseTokenAspect

    }
}
