package ir.tapsell.mediation

/**
 * Told once the mediator has started and its ad networks are ready.
 */
interface MediationInitializationListener {
    /**
     * Called only after post-initialization and after the ad networks are ready.
     */
    fun onInitializationComplete()
}
