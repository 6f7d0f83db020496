package ir.tapsell

/**
 * Invokes the debouncer's callback only while [tag] is still its current tag
 */
internal class DebounceTask(private val owner: Debouncer, private val tag: String) : () -> Unit {
    /**
     * A task whose tag has since been replaced does nothing, so only the latest scheduled run
     * fires.
     */
    override fun invoke() {
        if (owner.tag == tag) {
            owner.callback?.invoke()
        }
    }
}
