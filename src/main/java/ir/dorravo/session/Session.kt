package ir.dorravo.session

import ir.dorravo.utils.common.rx.Relay

/**
 * The interface between session subsystem and the rest of the SDK parts, it provides
 * access to different session-related events, such as session start and stop events.
 */
internal class Session(
    private val sessionProvider: SessionEventProvider,
    private val sessionIdProvider: SessionIdProvider,
) {

    fun onSessionStarted(): Relay<SessionStart> = sessionProvider.sessionStartRelay

    fun onSessionStopped(): Relay<SessionStop> = sessionProvider.sessionStopRelay

    /**
     * Session numbers at or below zero count as the first session, so a provider that has not yet
     * counted any session reports true here.
     */
    val isFirstSession: Boolean
        get() = sessionIdProvider.getSessionNumber() <= 0


    /**
     * Session ID listener is used to get notified when a new session starts, and a new
     * Session ID is generated and provided to clients.
     */
    fun setSessionIdListener(listener: SessionIdListener) {
        // The listener is registered before the immediate callback, so a session ID produced
        // afterwards still reaches it; while an ID is pending it only gets later changes.
        sessionIdProvider.sessionIdListeners.add(listener)
        if (!sessionIdProvider.sessionIdPending)
            listener.onSessionIdChanged(sessionIdProvider.sessionId)
    }

    /**
     * Like [setSessionIdListener], this method is used to get notified when a new session
     * starts. But instead of new session IDs, it provides clients with session numbers.
     */
    fun setSessionNumberListener(listener: SessionNumberListener) {
        // Same ordering as the ID listener: register first, then deliver the current number only
        // when no session ID is pending.
        sessionIdProvider.sessionNumberListeners.add(listener)
        if (!sessionIdProvider.sessionIdPending)
            listener.onSessionNumberChanged(sessionIdProvider.getSessionNumber())
    }

}
