package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.mediation.gdpr.UserConsentStorage

/**
 * Decides the consent the SDK works with and hands it to each ad network through the network's
 * GDPR class (named in its descriptor).
 */
internal class AdNetworkHelper(val userConsentStorage: UserConsentStorage) {

    /**
     * Only a rejection withholds consent.
     */
    fun isConsentGranted(status: UserConsentStatus): Boolean = status != UserConsentStatus.REJECTED

    /**
     * Without the user's decision, the decision stored in an earlier run counts.
     */
    fun resolveConsent(status: UserConsentStatus): Boolean = isConsentGranted(
        if (status.isUnknown) UserConsentStatus.fromInt(userConsentStorage.storedConsentStatus) else status
    )

    /**
     * Same as applyConsent.
     */
    fun handleConsent(activity: Activity?, consent: Boolean) = applyConsent(activity, consent)

    fun applyConsent(activity: Activity?, consent: Boolean) {
        NetworkDescriptors.descriptors.forEach { descriptor ->
            val gdprClass = descriptor.gdprClass ?: return@forEach
            try {
                val type = Class.forName(gdprClass)
                // Only the first constructor is tried: without parameters it is called bare,
                // otherwise with the context as its only argument.
                val manager = type.constructors.first().let { constructor ->
                    if (constructor.parameterTypes.isEmpty()) constructor.newInstance()
                    else constructor.newInstance(Components.coreComponent.context())
                } as AdapterGdprManager<*>
                manager.setUserConsent(activity, consent)
            } catch (e: Exception) {
                Tlog.error("Mediator", "Could not pass the user consent to ${descriptor.name}", e)
            }
        }
    }
}
