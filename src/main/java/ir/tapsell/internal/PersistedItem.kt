package ir.tapsell.internal

import kotlin.reflect.KProperty

/**
 * Holds a persisted value.
 */
internal interface PersistedItem<T : Any> {

    /**
     * Returns the stored value, or `null` if there is none.
     */
    fun get(): T?

    /**
     * Sets this object's value to [value].
     */
    fun set(value: T)

    /**
     * A convenience operator overload for [get]. It allows the delegate to be used during
     * property definition via Kotlin's 'by' declaration.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T?

    /**
     * A convenience operator overload for [set], used when the delegated property value
     * is reassigned.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?)

    /**
     * Deletes the stored value.
     */
    fun delete()
}
