/*
 * Collapses bursts of ad requests into one callback per zone, keeping one relay per zone id in a
 * map.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.RequestMediator
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

internal class AdRequestDebouncer(
    val requestHandler: RequestMediator,
    val tapsellConfig: TapsellConfig
) {
    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun request(zoneId: String, lambda: (Boolean) -> Unit) {
        Tlog.trace("Mediator", "Request", "Ad request was invoked.", "ZoneId" to zoneId)
        // Only the first call for a zone creates and subscribes the relay, so that call's lambda
        // is the one invoked. Later calls made while the relay exists only feed it.
        if(relays.containsKey(zoneId).not()) {
            relays[zoneId] = PublishRelay()
            relays[zoneId]
                ?.debounce(tapsellConfig.getTime("adRequestDebounceTime", 300L.millis))
                ?.justDo {
                    // Removed before invoking, so the next request for the zone starts a fresh
                    // relay.
                    relays.remove(zoneId)
                    lambda.invoke(it)
                }

        }
        relays[zoneId]?.accept(true)
    }
}
