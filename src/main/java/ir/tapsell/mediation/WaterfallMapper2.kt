/*
 * Builds a Waterfall from a zone waterfall response, adding the zone id given at construction and
 * converting the raw entries through convertAdNetworkConfigs. The result is then passed to the
 * callback.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapper2(private val callback: ((Waterfall) -> Unit),
private val zoneId: String,
private val apiClient: AdNetworkConfigMapper2
) : (WaterfallResponse) -> Unit {
    override fun invoke(response: WaterfallResponse) {
        callback.invoke(Waterfall(response.waterfallId, zoneId, response.adType, apiClient.convertAdNetworkConfigs(response.waterfall))
        )
    }
}
