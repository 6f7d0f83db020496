package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

/**
 * Told whether an ad network's SDK has started, with the network's adapters when it has.
 */
interface AdNetworkInitializationListener {
    /**
     * Mintegral calls both methods from the CPU executor, not from the UI thread.
     */
    fun onSuccess(registry: AdapterRegistry)

    fun onFailure(message: String)
}
