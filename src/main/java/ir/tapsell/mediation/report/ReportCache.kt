/*
 * Keeps a stored list of ad reports and announces each addition. recordFill turns a fill into an
 * initial impression report stamped with the current config id and hands it to addReport.
 * addReport drops duplicates, wipes the list once it reaches the configured cap, logs the report
 * as JSON, stores it and then pushes true through pendingChanges so listeners can react.
 */
package ir.tapsell.mediation.report

import ir.tapsell.configId
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.AdNetworkConfigMapper2
import ir.tapsell.mediation.RequestStateAccessor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.rx.PublishRelay

// Report item holder
internal class ReportCache(
        val taskScheduler: TaskScheduler,
        val networkCourier: AdNetworkConfigMapper2,
        val tapsellConfig: TapsellConfig,
        val requestStateHolder: RequestStateAccessor,
        moshi: TapsellMoshi,
        storage: TapsellStorage
) {
    val lazyJsonAdapter = lazy { MoshiReportAdapter(moshi) }
    /**
     * Reports are kept in storage under the key "ad-reports"; within this class only addReport
     * writes to it.
     */
    val storedReports = storage.createStoredList("ad-reports", Report::class.java)
    /**
     * Emits true after every stored report; a dropped duplicate emits nothing.
     */
    internal val pendingChanges = PublishRelay<Boolean>()

    private val reportAdapter by lazy {
        MoshiImpressionAdapter(moshi)
    }

    fun recordFill(fillInfo: AdFillInfo) {
        addReport(
                Report.Impression.Initial(
                        fillInfo.requestId,
                        fillInfo.waterfallId,
                        fillInfo.zoneId,
                        tapsellConfig.configId,
                        fillInfo.connectionType,
                        fillInfo.adNetwork,
                        fillInfo.subNetwork,
                        fillInfo.requestResponseLatency
                )
        )
    }

    fun addReport(report: Report) {
        // Relies on the list's equality check, so an equal report offered twice is logged and
        // dropped without a signal.
        if (storedReports.contains(report)) {
            Tlog.warn("Mediator", "Report", "Duplicate ad report was provided", "report" to reportAdapter.toJson(report))
            return
        }
        val sizeLimit = storedReports.size
        // sizeLimit holds the current count: with the default cap of 1500, a list holding 1500
        // reports is cleared and the new report becomes its only entry, so every pending report is
        // lost at once, not just the oldest.
        if (sizeLimit >= tapsellConfig.getInteger("maxStoredReportsCount", 1500)) {
            Tlog.warn("Mediator", "Report", "Too many reports are already pending. The storage will be wiped out.")
            storedReports.clear()
        }
        Tlog.info.message("New report was provided")
                .withTag("Mediator", "Report")
                .withData("report", reportAdapter.toJson(report))
                .useLogCatLevel(LogLevel.TRACE)
                .log()
        storedReports.add(report)
        pendingChanges.accept(true)
    }
}
