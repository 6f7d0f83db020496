/*
 * Pairs an ad network's name with its fill state, which starts as Initial and can be reassigned.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class AdNetworkState(
    val name: AdNetwork.Name,
    var state: FillState = FillState.Initial
)
