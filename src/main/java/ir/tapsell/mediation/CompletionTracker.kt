/*
 * Collects distinct completed ids and, once their count equals expectedCount, passes the ready
 * flag to every registered callback.
 */
package ir.tapsell.mediation

internal class CompletionTracker(val expectedCount: Int) {

    val callbacks = ArrayList<(Boolean) -> Unit>()

    var completedIds = LinkedHashSet<Int>()

    var ready = true

    fun register(callback: (Boolean) -> Unit) = callbacks.add(callback)

    fun notifyIfComplete() {
        // Callbacks are cleared after firing, so each one runs at most once.
        if (completedIds.size == expectedCount) {
            callbacks.forEach { it.invoke(ready) }
            callbacks.clear()
        }
    }
}
