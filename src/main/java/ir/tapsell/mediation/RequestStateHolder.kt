/*
 * Holds the mediator's per-request state, keyed by request id, and the relays that publish fill
 * info, results and refill status. registerRequest creates a request's WaterfallState and
 * RequestInfo together. RequestStateAccessor then updates the waterfall as networks answer and
 * stores the first fill info. buildResult folds all of this into one AdNetworkResult.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay

internal class RequestStateHolder {
    val requestInfos: LinkedHashMap<String, RequestInfo> = linkedMapOf()

    val waterfallStates: LinkedHashMap<String, WaterfallState> = linkedMapOf()

    val requestLists: LinkedHashMap<String, Any> = linkedMapOf()

    val fillInfos: LinkedHashMap<String, AdFillInfo> = linkedMapOf()

    /**
     * Starts at -1 ms. RequestStateAccessor overwrites it on each first fill with the time from
     * that waterfall's start.
     */
    var lastCheckTime: Time = millis(-1)

    /**
     * The ad network last requested for each single-ad request.
     */
    val pendingAdNetworks: MutableMap<String, AdNetwork.Name> = linkedMapOf()

    val fillInfoRelay: PublishRelay<AdFillInfo> = PublishRelay()
    val fillResponseRelay: PublishRelay<AdNetworkResult> = PublishRelay()
    val statusRelay: PublishRelay<RefillInfo> = PublishRelay()

    fun buildResult(
        requestId: String,
        requestInfo: RequestInfo,
        state: WaterfallState
    ): AdNetworkResult {
        // One response per network in waterfall order, built from that network's current fill
        // state.
        val responses = state.networkStates.map { it.state.createFillResponse(it.name) }
        val fillInfo = fillInfos[requestId]
        // A stored fill info marks the request filled; latency then is the request's own time to
        // that fill, which the fill info keeps.
        return if (fillInfo != null) {
            AdNetworkResult(
                requestInfo = requestInfo,
                filled = true,
                adNetworkName = fillInfo.adNetwork,
                subNetworkName = fillInfo.subNetwork,
                latency = fillInfo.requestResponseLatency,
                responses = responses
            )
        } else {
            // Without a fill, latency is derived from all network responses by
            // FillLatencies.totalLatency.
            val latency = FillLatencies.totalLatency(responses)
            AdNetworkResult(
                requestInfo = requestInfo,
                filled = false,
                adNetworkName = null,
                subNetworkName = null,
                latency = latency,
                responses = responses
            )
        }
    }

    fun registerRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: List<AdNetwork.Name>,
        connectionType: NetworkType2,
        sdkConfigId: String
    ) {
        // Every name gets a fresh AdNetworkState. Registering the same id again replaces both the
        // waterfall and the info, and earlier progress is lost.
        val states = names.map { AdNetworkState(it) }
        waterfallStates[id] = WaterfallState(states)
        requestInfos[id] = RequestInfo(
            requestId = id,
            zoneId = zoneId,
            adType = adType,
            waterfallId = waterfallId,
            connectionType = connectionType,
            configId = sdkConfigId
        )
    }

    /**
     * Throws InvalidRequestStateError for an id that was never registered.
     */
    fun getRequestInfo(requestId: String): RequestInfo = requestInfos[requestId]
        ?: throw InvalidRequestStateError("No request info was found for the provided id")

    /**
     * Returns the first response with FILLED status in list order, or null when none filled or the
     * list is empty.
     */
    fun findFilledResponse(responses: List<AdNetworkFillResponse>): AdNetworkFillResponse? = responses.find {
        it.status == AdNetworkFillStatus.FILLED
    }

}
