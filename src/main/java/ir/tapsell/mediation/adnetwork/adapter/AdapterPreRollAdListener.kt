package ir.tapsell.mediation.adnetwork.adapter

/**
 * An ad network's callback with a pre-roll ad's VAST URL.
 */
interface AdapterPreRollAdListener : AdapterAdListener {
    /**
     * Failures come through the inherited onAdFailed instead of this call.
     */
    fun onVastAvailable(value: String)
}
