/*
 * Converts each server waterfall response into a Waterfall built from its id, its map key, its ad
 * type and the resolver-converted network configs. The resulting map keeps the same keys and goes
 * to the callback in one call.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapper(
    private val callback: (Map<String, Waterfall>) -> Unit,
    private val resolver: AdNetworkConfigMapper2
) : (Map<String, WaterfallResponse>) -> Unit {
    override fun invoke(response: Map<String, WaterfallResponse>) {
        callback(
            response
                .mapValues { (k, res) ->
                    Waterfall(
                        res.waterfallId,
                        k,
                        res.adType,
                        resolver.convertAdNetworkConfigs(res.waterfall)
                    )
                }
        )
    }
}
