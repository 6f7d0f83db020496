package ir.tapsell.mediation.ad

/**
 * Receives the VAST URL of a filled pre-roll ad.
 */
interface PreRollAdListener : AdListener {
    /**
     * vast holds the URL as a plain string; nothing here parses or checks it.
     */
    fun onVastAvailable(vast: String)
}
