package ir.tapsell.utils.common.di

/**
 * Hands out an instance of [T], creating it on first request where the implementation does so.
 */
interface Provider<T> {
    /**
     * AppStateProvider and SessionFlowProvider return the same instance on every call.
     */
    fun get(): T
}
