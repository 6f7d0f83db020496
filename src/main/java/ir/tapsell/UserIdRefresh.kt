/*
 * Callback lambda that asks its UserIdUpdater to schedule another user-id update.
 */
package ir.tapsell

internal class UserIdRefresh(private val owner: UserIdUpdater) : () -> Unit {
    override fun invoke() {
        owner.scheduleUserIdUpdate()
    }
}
