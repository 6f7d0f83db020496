package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Hands the user's consent to one ad network's SDK.
 */
abstract class AdapterGdprManager<T : AdapterComponent> {
    /**
     * activity may be null, so consent must be settable without one.
     */
    abstract fun setUserConsent(activity: Activity?, consent: Boolean)
}
