package ir.tapsell.mediation

/**
 * Once post-initialization is done, waits for the ad networks to be ready, then tells the listener.
 */
internal class PostInitWaiter(
    private val notifier: InitializationNotifier,
    private val listener: MediationInitializationListener,
) : () -> Unit {
    override fun invoke() {
        // The listener is told through InitializationNotifyTask only once the mediator lifecycle
        // is ready.
        notifier.mediatorLifecycle.whenReady(InitializationNotifyTask(listener))
    }
}
