/*
 * Single-method interface for receiving values; Relay implements it through accept.
 */
package ir.tapsell.utils.common.rx

interface Consumer<T> {
    fun accept(value: T)
}
