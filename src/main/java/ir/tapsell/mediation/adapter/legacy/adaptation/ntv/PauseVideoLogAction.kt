package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.log.Tlog

/**
 * Writes a debug log line when a shown ad's own activity pauses.
 */
internal object PauseVideoLogAction : () -> Unit {
    override fun invoke() {
        Tlog.debug("Legacy", "observeLifeCycle: pauseVideo")
    }
}
