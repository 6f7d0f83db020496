/*
 * Fetches the VAST tag for an IMA pre-roll request's zone and hands it, with the full request, to
 * ImaPlayerSetupTask on cpuExecutor, which does all checking and storing for this mediation id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.sdk.Tapsell

internal class ImaVastFetchTask(
    private val request: AdapterRequest.PreRoll.Ima,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: LegacyPreRollAdapter
) : () -> Unit {

    override fun invoke() {
        val vastTag = Tapsell.getVastTag(request.zoneId)
        cpuExecutor(ImaPlayerSetupTask(vastTag, listener, mediationRequestId, adapter, request))
    }
}
