package ir.tapsell.internal

/**
 * Holds a list of persisted objects. Adding, removing or replacing an element is stored at once;
 * a change made inside an element is stored with [save].
 */
interface PersistedList<T : Any> : MutableList<T> {
    /**
     * Call this after changing an element in place, since the list cannot see that change.
     */
    fun save()
}
