/*
 * Records each ad network's fill or failure for a request and turns these outcomes into events on
 * the relays of the shared RequestStateHolder. The request must first be registered through
 * RequestStateHolder.registerRequest, since getRequestInfo throws otherwise. A network must
 * already be Pending, as WaterfallState.takeNextNetwork leaves it. The first fill emits an
 * AdFillInfo at once. After every outcome, the request is checked for settling, and a settled
 * request emits one AdNetworkResult.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.now
import ir.tapsell.utils.common.rx.PublishRelay

internal class RequestStateAccessor(val stateHolder: RequestStateHolder) {
    val fillInfoRelay: PublishRelay<AdFillInfo>
        get() = stateHolder.fillInfoRelay

    val responseRelay: PublishRelay<AdNetworkResult>
        get() = stateHolder.fillResponseRelay

    data class SubRequestState(val id: String, val state: WaterfallState)
    class SubRequestList(val sub: List<SubRequestState>)

    val subRequestMap: LinkedHashMap<String, SubRequestList> = linkedMapOf()
    val pendingRequestMap: LinkedHashMap<String, AdNetwork.Name> = linkedMapOf()

    /**
     * Request ids whose result was emitted, so each is emitted once.
     */
    private val resultIds = mutableSetOf<String>()

    /**
     * The first fill of a request is its ad: it is emitted at once. A fill after that is late.
     */
    fun adNetworkRequestFilled(
        id: String,
        adNetwork: AdNetwork.Name,
        options: AdOptions,
        subNetworksResponse: List<AdNetworkFillResponse>
    ) {
        /**
         * Each guard ends the call silently: an unknown id, a network not in this waterfall, or a
         * network no longer Pending. A repeated callback for one network is therefore ignored.
         */
        val state = stateHolder.waterfallStates[id] ?: return
        val networkState = state.findState(adNetwork) ?: return
        val pending = networkState.state as? FillState.Pending ?: return
        val duration = now() - pending.startTime
        /**
         * Example: networks A and B are both Pending. A's fill becomes Filled and emits fill info.
         * B's later fill finds the waterfall filled, becomes LateFilled and emits no fill info.
         */
        if (state.filled) {
            networkState.state = FillState.LateFilled(duration, subNetworksResponse)
        } else {
            networkState.state = FillState.Filled(duration, subNetworksResponse)
            val info = stateHolder.getRequestInfo(id)
            // Measured from the waterfall's start, not from this network's request. The same value
            // goes into the fill info's latency.
            stateHolder.lastCheckTime = now() - state.startTime
            val fillInfo = AdFillInfo(
                requestId = id,
                zoneId = info.zoneId,
                waterfallId = info.waterfallId,
                type = info.adType,
                adNetwork = adNetwork,
                subNetwork = stateHolder.findFilledResponse(subNetworksResponse)?.name,
                requestResponseLatency = stateHolder.lastCheckTime,
                connectionType = info.connectionType,
                options = options
            )
            // Stored before emitting, so that buildResult later sees the request as filled.
            stateHolder.fillInfos[id] = fillInfo
            fillInfoRelay.accept(fillInfo)
        }
        emitResultIfSettled(id, state)
    }

    fun adNetworkRequestFailed(
        id: String,
        adNetwork: AdNetwork.Name,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    ) {
        val state = stateHolder.waterfallStates[id] ?: return
        val networkState = state.findState(adNetwork) ?: return
        val pending = networkState.state as? FillState.Pending ?: return
        networkState.state = FillState.Failed(errorMessage, now() - pending.startTime, subNetworksResponse)
        emitResultIfSettled(id, state)
    }

    /**
     * A request is settled once no network is pending and it is filled or every network was asked;
     * its result then goes out (a failure reaches the app's listener through it).
     */
    private fun emitResultIfSettled(id: String, state: WaterfallState) {
        // Example with networks A, B and C. A failed, B filled and C still Initial settles as
        // filled. A failed with B Pending does not settle. All three failed settles as unfilled.
        val settled = state.networkStates.none { it.state is FillState.Pending } &&
            (state.filled || state.networkStates.none { it.state is FillState.Initial })
        // add returns false for an id already emitted, so outcomes arriving after settlement send
        // no second result.
        if (settled && resultIds.add(id)) {
            responseRelay.accept(stateHolder.buildResult(id, stateHolder.getRequestInfo(id), state))
        }
    }
}
