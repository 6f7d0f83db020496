/*
 * Keeps the stored session flow up to date each time an activity resumes. With no recorded
 * activity it starts a session: it takes a fresh id and the next number if one is pending, then
 * emits a SessionStart. A different activity is appended, while a repeated one only has its
 * last-active time refreshed. Every path then logs and reports foreground.
 */
package ir.tapsell.session

import ir.tapsell.internal.log.Tlog
import ir.tapsell.utils.common.IdGenerator
import ir.tapsell.utils.common.now

internal class ActivityResumeHandler(private val sessionFlow: SessionFlow) :
    (String) -> Unit {

    override fun invoke(resumedActivity: String) {
        if (sessionFlow.activities.isEmpty()) {
            sessionFlow.addActivity(resumedActivity)

            // A pending new session gets a fresh id and the next session number
            if (sessionFlow.sessionIdProvider.isNewSession) {
                sessionFlow.sessionIdProvider.apply {
                    sessionId = IdGenerator.generateId()
                    sessionNum = sessionNum + 1
                    isNewSession = false
                }
            }
            // This runs on every first resume, even when isNewSession was false, so the stored id
            // and number are published again unchanged.
            sessionFlow.sessionStartRelay.accept(sessionFlow.sessionIdProvider.run {
                SessionStart(
                    sessionId,
                    sessionNum
                )
            })
        } else if (sessionFlow.activities.last().name != resumedActivity) {
            sessionFlow.addActivity(resumedActivity)
        } else if (sessionFlow.activities.last().name == resumedActivity) {
            // The last element is changed in place, so save() follows to store the list again.
            sessionFlow.activities.last().lastActive = now()
            sessionFlow.activities.save()
        }

        Tlog.trace(
            "Session",
            "SessionFlow was updated due to activity resume",
            "Session Id" to sessionFlow.sessionIdProvider.sessionId,
            "Session Num" to sessionFlow.sessionIdProvider.sessionNum,
            "Last Activity" to sessionFlow.activities.last()
        )

        sessionFlow.foregroundRelay.accept(true)
    }
}
