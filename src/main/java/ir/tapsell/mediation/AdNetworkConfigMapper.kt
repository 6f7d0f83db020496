/*
 * Turns the ad-network config response into a list of AdNetworkConfig values and hands that list
 * to the callback given at construction. Because it is a function type, an instance can be passed
 * directly wherever a response consumer is expected.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse

internal class AdNetworkConfigMapper(private val callback:  (List< AdNetworkConfig>) -> Unit) : (AdNetworksConfigResponse) -> Unit {

    override fun invoke(response: AdNetworksConfigResponse) {
        // Entries keep the response order. A name that matches no AdNetwork.Name constant exactly,
        // case included, logs a warning and maps to Unknown instead of being dropped.
        val adNetworks =
            response.adNetworks.map { responseAdConfig ->
                AdNetworkConfig(
                    AdNetwork.Name.values().firstOrNull { it.name == responseAdConfig.name }
                        ?: run {
                            Tlog.warn(
                                "Mediator",
                                "Unknown adNetwork name was received in config",
                                "Name" to responseAdConfig.name
                            )
                            AdNetwork.Name.Unknown
                        },
                    responseAdConfig.key,
                    responseAdConfig.timeout,
                    responseAdConfig.id
                )
            }
        callback.invoke(adNetworks)
    }
}
