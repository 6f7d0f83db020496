package ir.tapsell.session

import ir.tapsell.internal.TapsellStorage

/**
 * The current session's id and number, stored; a new session starts on the first resume after
 * the last one ended.
 */
internal class SessionIdProvider(storage: TapsellStorage) {
    /**
     * Held in memory only, so each process start begins with a new session.
     */
    var isNewSession = true
    var sessionId by storage.storedString(key = "tapsell_session_id", defaultValue = "")
    var sessionNum by storage.storedInt(key = "tapsell_session_number", default = 0)
}
