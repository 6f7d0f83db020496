/*
 * Outcome of resolving an adapter, with a message for each case. Only Available carries an
 * adapter, and getAdapter in AdShowManager turns every other case into an exception.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.Adapter

internal sealed class MediationResult(val message: String) {
    object Disabled : MediationResult("The adNetworks was not enabled.")
    object InstantiationFailed :
        MediationResult("Could not instantiate adapter class. Probably not implemented.")

    class InitializationFailed(message: String) :
        MediationResult("Adapter initialization has failed with message: $message")

    object Unsupported : MediationResult("Adapter does not support the requested ad type.")
    data class Available(val adapter: Adapter) : MediationResult("Available")
}
