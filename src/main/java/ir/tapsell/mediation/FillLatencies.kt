/*
 * Sums fill-response latencies in milliseconds, counting a missing latency as zero: 120, null and
 * 80 give 200 ms.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis

internal object FillLatencies {
    fun totalLatency(list: List<AdNetworkFillResponse>): Time {
        return millis(list.fold(0L) { acc, it -> acc + (it.latency?.toMillis() ?: 0L) })
    }
}
