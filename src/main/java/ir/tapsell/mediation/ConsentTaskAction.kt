/*
 * Hands a ConsentInitializer for the activity to the lifecycle gate's creationState.wait rather
 * than running it at once.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class ConsentTaskAction(
    private val dependencies: MediationDependencies,
    private val activity: Activity?,
) : () -> Unit {
    override fun invoke() {
        dependencies.lifecycle.creationState.wait(ConsentInitializer(dependencies, activity))
    }
}
