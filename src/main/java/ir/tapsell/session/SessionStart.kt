package ir.tapsell.session

/**
 * Identifies the session that just began by its id and number.
 */
data class SessionStart(val sessionId: String, val sessionNum: Int)

/**
 * Identifies the session that ended by its id and number.
 */
data class SessionStop(val sessionId: String, val sessionNum: Int)
