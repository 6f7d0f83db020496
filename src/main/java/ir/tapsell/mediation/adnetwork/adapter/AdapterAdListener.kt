package ir.tapsell.mediation.adnetwork.adapter

/**
 * An ad network's callback that an ad could not be shown.
 */
interface AdapterAdListener {
    /**
     * The message is the only detail of the failure that is passed on.
     */
    fun onAdFailed(message: String)
}
