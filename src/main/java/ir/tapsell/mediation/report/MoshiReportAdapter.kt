package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.moshi.TapsellMoshi

/**
 * Writes a batch of reports as the JSON the report API takes.
 */
internal class MoshiReportAdapter(moshi: TapsellMoshi) {
    /**
     * The List type makes the whole batch one JSON array rather than one object per report.
     */
    private val adapter: JsonAdapter<List<Report>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Report::class.java))

    fun toJson(reports: List<Report>): String = adapter.toJson(reports)
}
