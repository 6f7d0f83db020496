/*
 * Stand-in for Google's User Messaging Platform (consent), which is not served here: called members
 * only. It answers with the consent status that a test gives (setStatus); the consent form turns a
 * required consent into an obtained one.
 */
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val errorCode: Int, val message: String)

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class ConsentDebugSettings private constructor(val debugGeography: Int, val testDeviceHashedIds: List<String>) {
    object DebugGeography {
        /**
         * Fixed at 50 here; the SDK derives the height from the device and the width.
         */
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
        const val DEBUG_GEOGRAPHY_NOT_EEA = 2
    }

    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private val ids = mutableListOf<String>()
        fun setDebugGeography(geography: Int) = apply { this.geography = geography }
        fun addTestDeviceHashedId(id: String) = apply { ids.add(id) }
        fun build() = ConsentDebugSettings(geography, ids)
    }
}

class ConsentRequestParameters private constructor(val consentDebugSettings: ConsentDebugSettings?, val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        private var underAge = false
        fun setConsentDebugSettings(settings: ConsentDebugSettings?) = apply { debugSettings = settings }
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }
        fun build() = ConsentRequestParameters(debugSettings, underAge)
    }
}

interface ConsentInformation {
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    val consentStatus: Int
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
    fun canRequestAds(): Boolean
    fun requestConsentInfoUpdate(activity: Activity, params: ConsentRequestParameters,
                                 success: OnConsentInfoUpdateSuccessListener, failure: OnConsentInfoUpdateFailureListener)
    fun reset()
}

object UserMessagingPlatform {
    /** The consent status the stand-in answers with once an update is requested; set by a test. */
    private var givenStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
    private var givenPrivacyOptions = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
    private var updateError: FormError? = null

    /** The parameters of the last consent info update, for a test to read. */
    @JvmStatic
    var lastRequest: ConsentRequestParameters? = null
        private set

    private val information = object : ConsentInformation {
        override var consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
        override var privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN

        override fun canRequestAds() = consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
            consentStatus == ConsentInformation.ConsentStatus.OBTAINED

        // Answers before returning, unlike UMP, which calls back later.
        override fun requestConsentInfoUpdate(activity: Activity, params: ConsentRequestParameters,
                                              success: ConsentInformation.OnConsentInfoUpdateSuccessListener,
                                              failure: ConsentInformation.OnConsentInfoUpdateFailureListener) {
            lastRequest = params
            updateError?.let { return failure.onConsentInfoUpdateFailure(it) }
            consentStatus = givenStatus
            privacyOptionsRequirementStatus = givenPrivacyOptions
            success.onConsentInfoUpdateSuccess()
        }

        override fun reset() {
            consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
            privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN
        }
    }

    /** A test's own call: the status (and privacy-options need, or update error) the next update answers with. */
    @JvmStatic
    fun setStatus(status: Int, privacyOptionsRequired: Boolean = false, error: FormError? = null) {
        givenStatus = status
        givenPrivacyOptions = if (privacyOptionsRequired) ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        else ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
        updateError = error
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (information.consentStatus == ConsentInformation.ConsentStatus.REQUIRED)
            information.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        listener.onConsentFormDismissed(null)
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (information.privacyOptionsRequirementStatus != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
            return listener.onConsentFormDismissed(FormError(3, "Privacy options form is not required."))
        listener.onConsentFormDismissed(null)
    }
}
