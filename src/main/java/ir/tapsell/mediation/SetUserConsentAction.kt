/*
 * Applies a user consent choice through the consent courier.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class SetUserConsentAction(
    private val activity: Activity?,
    private val consent: Boolean,
) : () -> Unit {
    override fun invoke() {
        obtainComponent("Unable to set user consent.")
            ?.userConsentCourier()?.apply {
                // Deferred until core post-initialization. If no component or courier is obtained,
                // the call does nothing.
                coreLifecycle.waitForPostInit(
                    ConsentStatusTaskAction(this, activity, consent)
                )
            }
    }
}
