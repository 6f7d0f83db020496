/*
 * Holds one ad network's fill result (name, status, latency, error), nesting the same shape for
 * sub-networks; status defaults to UNREACHED.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonClass
import ir.tapsell.utils.common.Time

@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
    val name: String,
    val status: AdNetworkFillStatus = AdNetworkFillStatus.UNREACHED,
    val latency: Time? = null,
    val errorMessage: String? = null,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()
)
