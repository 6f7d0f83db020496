/*
 * Logs each provided ad's fill info and stores it in the registry's adsById under its request id;
 * a repeated id overwrites the earlier entry.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdFillInfo

internal class AdProvidedHandler(
        private val registry: RequestRegistry
): (AdFillInfo) -> Unit {

    override fun invoke(info: AdFillInfo) {
        Tlog.info("Mediator", "New ad was provided", "Id" to info.requestId, "Type" to info.type,
                "AdNetwork" to info.adNetwork)
        registry.adsById[info.requestId] = info
    }

}
