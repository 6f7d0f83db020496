package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

/**
 * The outcome of a whole request once every ad network asked has answered.
 */
internal data class AdNetworkResult(
    val requestInfo: RequestInfo,
    val filled: Boolean,
    val adNetworkName: AdNetwork.Name?,
    val subNetworkName: String?,
    val latency: Time,
    val responses: List<AdNetworkFillResponse>,
)
