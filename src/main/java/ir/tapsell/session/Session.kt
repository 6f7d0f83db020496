package ir.tapsell.session

/**
 * The app's current session.
 */
class Session internal constructor(private val sessionFlow: SessionFlow) {
    /**
     * Read through to the stored value on every access and never cached here.
     */
    val sessionId: String get() = sessionFlow.sessionIdProvider.sessionId

    val sessionNumber: Int get() = sessionFlow.sessionIdProvider.sessionNum
}
