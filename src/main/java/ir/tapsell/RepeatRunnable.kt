/*
 * Scheduled step that re-enters RepeatingTimer.dispatch with the tag it captured.
 */
package ir.tapsell

internal class RepeatRunnable(private val owner: RepeatingTimer, private val tag: String) : () -> Unit {
    override fun invoke() {
        RepeatingTimer.dispatch(owner, tag)
    }
}
