package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

/**
 * An ad network enabled for this app: the app key (and id, where the network has one) it is
 * started with, and how long its start may take.
 */
@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
    val name: AdNetwork.Name,
    val key: String,
    val timeout: Time,
    val id: String?,
)
