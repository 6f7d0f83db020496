/*
 * Global slot for a ContextHolder2; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package ir.tapsell

internal object ContextHolderStore {
    lateinit var contextHolder: ContextHolder2
}

internal fun contextHolder() = ContextHolderStore.contextHolder
