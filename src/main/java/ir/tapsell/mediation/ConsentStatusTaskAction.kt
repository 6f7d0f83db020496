/*
 * Defers a ConsentStatusAction by handing it to the lifecycle gate's creationState.wait instead of
 * running it directly.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class ConsentStatusTaskAction(
    private val dependencies: MediationDependencies,
    private val activity: Activity?,
    private val consentGiven: Boolean
) : () -> Unit {
    override fun invoke() {
        dependencies.lifecycle.creationState.wait(
            ConsentStatusAction(
                dependencies,
                activity,
                consentGiven
            )
        )
    }
}
