/*
 * Delegates to RepeatingTimer.dispatch with its captured tag, exactly as RepeatRunnable does.
 */
package ir.tapsell

internal class RepeatStartTask(private val owner: RepeatingTimer, private val tag: String) : () -> Unit {
    override fun invoke() {
        RepeatingTimer.dispatch(owner, tag)
    }
}
