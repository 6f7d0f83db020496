/*
 * Turns a finished ad network request result into a Fill report and adds it to the report cache.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportCache

internal class FillReportCallback(
    private val reporter: ReportCache
) : (AdNetworkResult) -> Unit {
    override fun invoke(result: AdNetworkResult) {
        val requestInfo = result.requestInfo
        // Request-level fields come from requestInfo and network-level fields from the result
        // itself. The outcome is reduced to FILLED or FAILURE by the filled flag alone.
        reporter.addReport(
            Report.Fill(
                requestId = requestInfo.requestId,
                zoneId = requestInfo.zoneId,
                configId = requestInfo.configId,
                connectionType = requestInfo.connectionType,
                adNetwork = result.adNetworkName,
                subNetwork = result.subNetworkName,
                requestResponseLatency = result.latency,
                waterfallId = requestInfo.waterfallId,
                privacySettings = requestInfo.privacySettings,
                fillResponse = result.responses,
                result = if (result.filled) FillResult.FILLED else FillResult.FAILURE
            )
        )
    }
}
