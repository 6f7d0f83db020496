/*
 * Base adapter callback that turns an ad network's failure into a failed-impression report in the
 * shared report cache, then hands the failure message to a listener chosen by the subclass.
 */
package ir.tapsell.mediation

import ir.tapsell.getConfigId
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdListener
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportCache

internal abstract class AdFailureListener(
    protected val fillInfo: AdFillInfo,
    private val listener: AdListener?,
    protected val reporter: ReportCache
) : AdapterAdListener {

    /**
     * Final, so every subclass reports failures the same way; the report is added before any
     * notification, so it is cached even when getListener returns null.
     */
    final override fun onAdFailed(message: String) {
        reporter.addReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                message
            )
        )
        getListener()?.run { uiExecutor { onAdFailed(message) } }
    }

    abstract fun getListener(): AdListener?
}
