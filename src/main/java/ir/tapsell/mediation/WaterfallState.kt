package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.now

/**
 * Tracks one request's waterfall; networkStates keeps list order, so the first entry in Initial
 * state is always tried first.
 */
internal class WaterfallState(val networkStates: List<AdNetworkState>) {
    val startTime: Time = now()
    var allowFallback = false

    fun findState(adNetwork: AdNetwork.Name): AdNetworkState? = networkStates.find { it.name == adNetwork }

    /**
     * Moves the first Initial network to Pending and returns it; returns null once no network is
     * still Initial.
     */
    fun takeNextNetwork(): AdNetwork.Name? {
        val nextNetwork = networkStates.find { it.state is Initial }
        if (nextNetwork != null) {
            if (nextNetwork.state is Initial) {
                nextNetwork.state = Pending(now())
            }
            return nextNetwork.name
        }
        return null
    }

    /**
     * False while any network is Pending. Without fallback, true only once every network has left
     * Initial.
     */
    fun canRequestMore(): Boolean {
        val pending = networkStates.find { it.state is Pending }
        if (pending != null) {
            return false
        }
        if (!allowFallback) {
            val nextInitial = networkStates.find { it.state is Initial }
            return nextInitial == null
        }
        return true
    }
}
