package ir.tapsell.internal

import ir.tapsell.utils.common.Time

/**
 * Holds a map of persisted objects.
 *
 * While an update function will update the in memory copy of map, it won't sync it with persisted data.
 * If you want to make sure the persisted version is the latest version, you need to call [save] method.
 */
interface PersistedMap<T : Any> : MutableMap<String, T> {
    /**
     * Like put, with a timestamp attached to the entry; the in-memory map is still only persisted
     * after save.
     */
    fun put(key: String, value: T, timestamp: Time): T?

    /**
     * Synchronize in memory version of data with the one stored in the persisted storage.
     */
    fun save()
}
