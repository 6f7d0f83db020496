package com.milafen.plankton.consentmanager.providers.google

import android.app.Activity
import android.content.Context
import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.RequiredDependency
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityBridge.UnityConsentCallbacks
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GoogleConsentManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        const val TAG = "GoogleConsentManager"
    }

    /**
     * Lazy so the consent store is only fetched on first use, from the application context, so it
     * can outlive any activity.
     */
    private val consentInformation by lazy { UserMessagingPlatform.getConsentInformation(context) }

    @RequiredDependency(type = DependencyType.UMP)
    fun canRequestAds(): Boolean =
        consentInformation.canRequestAds()

    @RequiredDependency(type = DependencyType.UMP)
    fun isPrivacyOptionsRequired(): Boolean =
        consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Gather consent information from Google's Consent Management Platform.
     *
     * @param activity the activity from which this method is called so a consent dialog can be displayed
     * @param setDebugGeography whether to use debug settings
     * @param testDeviceHashedId the fixed hashed id of the device to mock the geographical location of the user
     * @param setTagForUnderAgeOfConsent whether you need to set the tag for under age of consent
     */
    @UnityFallback(type = DependencyType.UMP)
    fun requestConsentInfoUpdate(
        activity: Activity?,
        setDebugGeography: Boolean = false,
        testDeviceHashedId: String = "",
        setTagForUnderAgeOfConsent: Boolean = false
    ) {
        LogHelper.logDebug(TAG, "requestConsentInfoUpdate called")
        // Without an activity no request is sent and no bridge callback fires, so the caller gets
        // only a log line.
        if(activity != null){
            // Null debug settings are passed on when debug geography is off, so the builder below
            // runs the same way on both paths.
            var debugSettings: ConsentDebugSettings? = null
            // Debug settings apply only when asked for; the empty default hashed id is still added
            // in that case, so callers who want the forced region on a real device should pass its
            // id.
            if (setDebugGeography) {
                // Set debug settings for testing if setDebugGeography is true
                debugSettings = ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(testDeviceHashedId)
                    .build()
                LogHelper.logDebug(TAG, "in debug build, setting debug geography and test device hashed ID")
            }
            // Default parameters Object in any case
            val paramsBuilder: ConsentRequestParameters.Builder = ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)

            // The tag is only ever set to true here; with the flag off the builder keeps whatever
            // default the platform uses.
            if (setTagForUnderAgeOfConsent) {
                paramsBuilder.setTagForUnderAgeOfConsent(true)
            }

            val params = paramsBuilder.build()
            // Results arrive later through the shared singleton listeners, so every call reports
            // to the same bridge callbacks with no record of which request caused them.
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                ConsentInfoSuccessListener,
                ConsentInfoFailureListener
            )
        }
        else
            LogHelper.logDebug(TAG, "Activity is null, can't gather consent")
    }

    // Implement the ConsentForm.OnConsentFormDismissedListener
    object LoadAndShowFormListener: ConsentForm.OnConsentFormDismissedListener {
        override fun onConsentFormDismissed(formError: FormError?) {
            LogHelper.logDebug(TAG, "loadAndShowConsentFormIfRequired: OnConsentFormDismissedListener -> error code: ${formError?.errorCode}, error message: ${formError?.message}")
            // A null formError means the form closed or was never needed, so success is reported
            // exactly when there is no error.
            UnityConsentCallbacks.onConsentResult(formError == null, formError);
        }
    }

    object ConsentInfoSuccessListener : ConsentInformation.OnConsentInfoUpdateSuccessListener {
        override fun onConsentInfoUpdateSuccess() {
            LogHelper.logDebug(TAG, "requestConsentInfoUpdate: Success")
            // Reaching here means the consent status was refreshed, not that consent was given;
            // the form, if needed, is shown by loadAndShowConsentFormIfRequired.
            UnityConsentCallbacks.onConsentResult(true, null);
        }
    }

    object ConsentInfoFailureListener : ConsentInformation.OnConsentInfoUpdateFailureListener {
        override fun onConsentInfoUpdateFailure(formError: FormError) {
            LogHelper.logDebug(TAG, "requestConsentInfoUpdate: Failure -> error code: ${formError.errorCode}, error message: ${formError.message}")
            // Update failure goes to onConsentError, not onConsentResult, so the bridge gets two
            // separate paths for the same request; the false flag matches the result flag the
            // other listeners send on error.
            UnityConsentCallbacks.onConsentError(false, formError);
        }
    }

    // Implement the ConsentForm.OnConsentFormDismissedListener
    object PrivacyOptionsFormListener: ConsentForm.OnConsentFormDismissedListener {
        override fun onConsentFormDismissed(formError: FormError?) {
            LogHelper.logDebug(TAG, "showPrivacyOptionsForm: OnConsentFormDismissedListener -> error code: ${formError?.errorCode}, error message: ${formError?.message}")
            UnityConsentCallbacks.onConsentResult(formError == null, formError);
        }
    }

    /**
     * Loads a consent form and shows it immediately if required.
     *
     * @param activity the activity from which this method is called so a consent dialog can be displayed
     */
    @UnityFallback(type = DependencyType.UMP)
    fun loadAndShowConsentFormIfRequired(activity: Activity?) {
        // Returning the Unit call keeps each branch a single statement; a null activity ends in a
        // log with no callback, as in requestConsentInfoUpdate.
        if(activity != null)
            return UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, LoadAndShowFormListener);
        else
            LogHelper.logDebug(TAG, "Activity is null, can't load and show consent form if required")
    }

    /**
     * Shows a consent form that allows a user to change their consent.
     *
     */
    @UnityFallback(type = DependencyType.UMP)
    fun showPrivacyOptionsForm(activity: Activity?) {
        if(activity != null)
            return UserMessagingPlatform.showPrivacyOptionsForm(activity, PrivacyOptionsFormListener);
        else
            LogHelper.logDebug(TAG, "Activity is null, can't show privacy options form")
    }

    /**
     * Resets the user consent information and state.
     */
    @UnityFallback(type = DependencyType.UMP)
    fun resetConsentInformation() {
        // Clears the stored consent state; canRequestAds and the privacy-options status stay
        // unreliable until requestConsentInfoUpdate runs again.
        consentInformation.reset()
    }

}
