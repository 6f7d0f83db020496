package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import ir.tapsell.moshi.TapsellMoshi

/**
 * Writes one report as JSON, for the logs.
 */
internal class MoshiImpressionAdapter(moshi: TapsellMoshi) {
    /**
     * The adapter is looked up once per instance, not once per report.
     */
    private val adapter: JsonAdapter<Report> = moshi.adapter(Report::class.java)

    fun toJson(report: Report): String = adapter.toJson(report)
}
