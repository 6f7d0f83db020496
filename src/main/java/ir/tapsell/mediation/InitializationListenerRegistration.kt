/*
 * Wraps the listener and the notifier in a PostInitWaiter and hands it to the notifier's lifecycle
 * to wait for post-initialization. It returns without registering if the mediator component or
 * notifier is unavailable.
 */
package ir.tapsell.mediation

internal class InitializationListenerRegistration(
    private val listener: MediationInitializationListener,
): () -> Unit {
    override fun invoke() {
        val mediatorComponent = MediatorComponentHolder2.obtainComponent("Unable to set initialization listener.")
            ?: return
        val initializationNotifier = mediatorComponent.initializationNotifier() ?: return
        initializationNotifier.lifecycle.waitForPostInit(
            PostInitWaiter(
                initializationNotifier,
                listener
            )
        )
    }
}
