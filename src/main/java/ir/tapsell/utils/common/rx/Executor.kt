/*
 * Holds an observer's three callbacks; only onSubscribe may be absent.
 */
package ir.tapsell.utils.common.rx

data class Executor<T>(
    val onSubscribe: (() -> Unit)? = null,
    val onNext: (T) -> Unit,
    val onError: (Throwable) -> Unit
)
