package ir.tapsell.utils.common.di

/**
 * Injects the fields of a given instance.
 */
interface FieldsInjector<T> {
    /**
     * Injects fields into [instance]
     */
    fun injectFields(instance: T)
}
