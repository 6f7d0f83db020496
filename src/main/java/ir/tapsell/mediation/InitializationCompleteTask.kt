/*
 * Calls the listener's initialization-complete callback when invoked.
 */
package ir.tapsell.mediation

internal class InitializationCompleteTask(
    private val listener: MediationInitializationListener
) : () -> Unit {
    override fun invoke() {
        listener.onInitializationComplete()
    }
}
