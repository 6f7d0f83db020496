/*
 * Uploads stored mediation reports in chunks as a background task. perform reads the stored
 * reports from the report cache and finishes at once when there are none; otherwise it splits them
 * into chunks and sends each chunk through the network courier. One CompletionTracker, sized to
 * the chunk count, is shared by every chunk's removal task and failure action, each tagged with
 * its chunk index. The tracker's registered callback is the only place that marks the task result
 * successful.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.CompletionTracker
import ir.tapsell.mediation.ReportFailureListener
import ir.tapsell.mediation.ReportRemovalTask
import ir.tapsell.mediation.ReportSendTask
import ir.tapsell.mediation.SlotFilledAction
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.report.ReportCache
import ir.tapsell.utils.common.seconds

internal class ReportPosterTask(
        context: Context,
        workerParameters: WorkerParameters
) : TapsellTask("Report", context, workerParameters) {
  override fun perform(result: TaskResult) {
    val mediatorInstance: ReportCache =
            TapsellInternals.getComponent(MediatorComponent::class.java)?.reportManager()
                    ?: throw TapsellException(
                            "Error trying to retrieve Mediator instance in report task"
                    )
    val reports = mediatorInstance.storedReports
    // With no stored reports, the task succeeds without making any network call.
    if (reports.isEmpty()) {
      result.success()
    } else {

      // The config value is the size of each chunk and defaults to 5; for example, 12 reports give
      // chunks of 5, 5 and 2, so three sends. A value of zero or less makes chunked throw.
      val chunks =
              reports.chunked(
                      mediatorInstance.tapsellConfig.getInteger(
                              "mediationReportRequestChunkCount",
                              5
                      )
              )
      val completionTracker = CompletionTracker(chunks.size)
      // The callback is registered before any send starts, so it is already in place when a chunk
      // reports back.
      completionTracker.register { result.success() }

      // Each chunk is logged and sent on its own. In the log, Count maps each report type to how
      // many reports in the chunk have it, and Size is the length of the chunk's JSON text.
      chunks.forEachIndexed { index, chunk ->
        ReportRemovalTask(
                mediatorInstance, chunk, completionTracker, index
        ).let { removalTask ->
          SlotFilledAction(completionTracker, index).let { slotFilledAction ->
            Tlog.debug(
                    "Mediator",
                    "Report",
                    "Sending reports",
                    "Count" to chunk.groupBy { it.type }.mapValues { it.value.size },
                    "Reports" to chunk,
                    "Size" to mediatorInstance.lazyJsonAdapter.value.toJson(chunk).length
            )
            mediatorInstance.networkCourier.let {
              it.sendReport(
                      chunk,
                      ReportSendTask(
                              chunk,
                              removalTask
                      ),
                      ReportFailureListener(
                              slotFilledAction
                      )
              )
            }
          }
        }
      }
    }
  }

  object ReportPosterTaskOptions : OneTimeTaskOptions() {
    override fun task() = ReportPosterTask::class

    override fun taskId() = "tapsell_report_poster_task"

    override fun maxAttemptsCount() = 5

    override fun networkType() = NetworkType.CONNECTED

    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

    /**
     * With exponential backoff, the retry delay starts at 30 seconds and doubles on each retry.
     */
    override fun backoffDelay() = 30.seconds

    override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP
  }
}
