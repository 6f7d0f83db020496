/*
 * Turns refill information into a Refill report and adds it to the report cache.
 */
package ir.tapsell.mediation

import ir.tapsell.getConfigId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportCache

internal class RefillReportCallback(
    private val reporter: ReportCache
) : (RefillInfo) -> Unit {
    override fun invoke(refillInfo: RefillInfo) {
        // Unlike Fill reports, the config id is read from the current config at reporting time.
        // Latency is the sum of all response latencies, and no waterfall id or privacy settings
        // are included.
        reporter.addReport(
            Report.Refill(
                requestId = refillInfo.requestId,
                zoneId = refillInfo.zoneId,
                configId = reporter.tapsellConfig.getConfigId(),
                connectionType = refillInfo.connectionType,
                adNetwork = refillInfo.filledNetwork,
                subNetwork = refillInfo.filledSubNetwork,
                requestResponseLatency = FillLatencies.totalLatency(refillInfo.response),
                fillResponse = refillInfo.response,
                result = if (refillInfo.filled) FillResult.FILLED else FillResult.FAILURE
            )
        )
    }
}
