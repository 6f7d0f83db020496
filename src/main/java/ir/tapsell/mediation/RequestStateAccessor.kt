package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.utils.common.rx.PublishRelay

/**
 * Relays read through to the holder, so both classes share one stream.
 */
internal class RequestStateAccessor(private val requestStateHolder: RequestStateHolder) {
    val fillInfoRelay: PublishRelay<AdFillInfo>
        get() = requestStateHolder.fillInfoRelay

    val responseRelay: PublishRelay<AdNetworkResult>
        get() = requestStateHolder.fillResponseRelay

    data class SubRequestState(val id: String, val state: WaterfallState)
    class SubRequestList(val subs: List<SubRequestState>)

    /**
     * Linked maps keep insertion order when iterated.
     */
    val subRequestMap: LinkedHashMap<String, SubRequestList> = linkedMapOf()
    val pendingRequestMap: LinkedHashMap<String, SubRequestList> = linkedMapOf()
}
