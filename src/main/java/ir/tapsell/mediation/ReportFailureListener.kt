/*
 * Error callback for report sending: it logs the throwable under the mediator report tags, then
 * runs the given block.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog

internal class ReportFailureListener(private val block: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        Tlog.error("Mediator", "Report", "Failure trying to send ad reports.", th)
        block()
    }
}
