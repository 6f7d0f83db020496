package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.log.Tlog

/**
 * Writes a debug log line when a started ad's own activity resumes.
 */
internal object PlayVideoLogAction : () -> Unit {
    override fun invoke() {
        Tlog.debug("Legacy", "observeLifeCycle: playVideo")
    }
}
