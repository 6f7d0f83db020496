/*
 * Pairs an ad network name with a list of string ids.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

data class AdNetworkRequestConfig(
    val adNetwork: AdNetwork.Name,
    val ids: List<String>,
)
