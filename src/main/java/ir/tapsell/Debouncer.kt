/*
 * Holds a debounced callback; DebounceTask fires it only while tag still equals the task's tag.
 */
package ir.tapsell

import ir.tapsell.utils.common.Time

internal class Debouncer(
    val debounceTime: Time,
    @JvmField var callback: (() -> Unit)?,
    @JvmField val executor: TapsellExecutor,
) {
    @JvmField
    var tag = ""

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }
}
