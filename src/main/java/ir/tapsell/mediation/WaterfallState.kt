/*
 * Tracks one request's waterfall, holding one AdNetworkState per network in order. A network moves
 * from Initial to Pending when it is taken, and RequestStateAccessor later moves it to an outcome.
 * Reading adNetwork takes a network, so each read advances the waterfall.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.now

internal class WaterfallState(val networkStates: List<AdNetworkState>) {
    val startTime: Time = now()
    var allowFallback = false

    val filled: Boolean
        get() = networkStates.any { it.state is FillState.Filled }

    /**
     * The network to request next, taken out of Initial; null once none is left.
     */
    val adNetwork: AdNetwork.Name?
        get() = takeNextNetwork()

    fun findState(adNetwork: AdNetwork.Name): AdNetworkState? = networkStates.find { it.name == adNetwork }

    fun takeNextNetwork(): AdNetwork.Name? {
        // Picks the first Initial network in list order and marks it Pending with the current
        // time.
        val nextNetwork = networkStates.find { it.state is FillState.Initial }
        if (nextNetwork != null) {
            if (nextNetwork.state is FillState.Initial) {
                nextNetwork.state = FillState.Pending(now())
            }
            return nextNetwork.name
        }
        return null
    }

    /**
     * Returns false while any network is Pending. Without allowFallback, it returns true only once
     * no Initial network is left. With allowFallback, it returns true.
     */
    fun canRequestMore(): Boolean {
        val pending = networkStates.find { it.state is FillState.Pending }
        if (pending != null) {
            return false
        }
        if (!allowFallback) {
            val nextInitial = networkStates.find { it.state is FillState.Initial }
            return nextInitial == null
        }
        return true
    }
}
