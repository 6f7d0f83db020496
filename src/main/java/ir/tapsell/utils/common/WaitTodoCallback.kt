/*
 * Adapts a no-argument callback to a Boolean callback and ignores the Boolean.
 */
package ir.tapsell.utils.common

internal class WaitTodoCallback(private val todo: () -> Unit) : (Boolean) -> Unit {

    override fun invoke(unit: Boolean) {
        todo()
    }

}
