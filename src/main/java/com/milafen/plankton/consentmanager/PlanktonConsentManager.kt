/*
 * Exposes consent operations through a singleton that forwards each call to a
 * GoogleConsentManager, which Dagger's Lazy creates on first use. The methods that show forms look
 * up the current activity and run the Google call on that activity's UI thread. The other methods
 * call straight through on the caller's thread.
 */
package com.milafen.plankton.consentmanager

import com.milafen.plankton.consentmanager.providers.google.GoogleConsentManager
import com.milafen.plankton.internal.aspect.TrackedCall
import com.milafen.plankton.internal.helper.LogHelper
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.PluginUtils

@Singleton
class PlanktonConsentManager @Inject constructor(
    private val googleConsentManager: Lazy<GoogleConsentManager>
) {
    companion object {
        private const val TAG = "PlanktonConsentManager"
    }

    @TrackedCall
    fun canRequestAds(): Boolean {
        // Lazy.get() builds the Google manager on its first call and returns the same instance
        // afterwards.
        return googleConsentManager.get().canRequestAds()
    }

    @TrackedCall
    fun isPrivacyOptionsRequired(): Boolean {
        return googleConsentManager.get().isPrivacyOptionsRequired()
    }

    @TrackedCall
    fun loadAndShowConsentFormIfRequired() {
        LogHelper.logDebug(TAG,"loadAndShowConsentFormIfRequired called.")
        // When no activity is current, run is skipped and the elvis branch only logs. Inside the
        // UI-thread block the activity is fetched again, so it may differ from the one checked
        // here.
        PluginUtils.getCurrentActivity()?.run {
            runOnUiThread {
                googleConsentManager.get().loadAndShowConsentFormIfRequired(PluginUtils.getCurrentActivity())
            }
        } ?: LogHelper.logDebug(TAG,"Failed to show consent form. Activity instance is null!")
    }

    @TrackedCall
    fun resetConsentInformation() {
        LogHelper.logDebug(TAG,"resetConsentInformation called.")
        googleConsentManager.get().resetConsentInformation()
    }

    @TrackedCall
    fun showPrivacyOptionsForm() {
        LogHelper.logDebug(TAG,"showPrivacyOptionsForm called.")
        // Uses the same null check and UI-thread hop as the consent form above.
        PluginUtils.getCurrentActivity()?.run {
            runOnUiThread {
                googleConsentManager.get().showPrivacyOptionsForm(PluginUtils.getCurrentActivity())
            }
        } ?: LogHelper.logDebug(TAG,"Failed to show consent form. Activity instance is null!")
    }

    // Java callers get one overload per trailing default argument.
    @TrackedCall
    @JvmOverloads
    fun requestConsentInfoUpdate(
        setDebugGeography: Boolean = false,
        testDeviceHashedId: String = "",
        setTagForUnderAgeOfConsent: Boolean = false
    ) {
        LogHelper.logDebug(TAG,"requestConsentInfoUpdate called.")
        // The activity is passed without a null check, and the call is not moved to the UI thread.
        googleConsentManager.get().requestConsentInfoUpdate(
            PluginUtils.getCurrentActivity(),
            setDebugGeography,
            testDeviceHashedId,
            setTagForUnderAgeOfConsent
        )
    }

}
