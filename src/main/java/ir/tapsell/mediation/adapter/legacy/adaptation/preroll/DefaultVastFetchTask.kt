/*
 * Fetches the VAST tag for a default pre-roll request's zone and hands it, with the listener and
 * mediation id, to VastTagStoreTask on cpuExecutor, which stores or rejects it.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.sdk.Tapsell

internal class DefaultVastFetchTask(
    private val request: AdapterRequest.PreRoll.Default,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: LegacyPreRollAdapter
) : () -> Unit {

    override fun invoke() {
        val vastTag = Tapsell.getVastTag(request.zoneId)
        cpuExecutor(VastTagStoreTask(vastTag, listener, mediationRequestId, adapter))
    }
}
