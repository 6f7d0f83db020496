/*
 * Record of one filled ad request: its ids, ad type, network, latency, connection type and
 * options. Moshi reads and writes it through a generated adapter, and subNetwork is the only
 * optional field.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

@JsonClass(generateAdapter = true)
data class AdFillInfo(
    val requestId: String,
    val zoneId: String,
    val waterfallId: String,
    val type: AdType,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val connectionType: NetworkType,
    val options: AdOptions,
)
