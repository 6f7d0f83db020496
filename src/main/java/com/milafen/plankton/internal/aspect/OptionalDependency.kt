/*
 * Marks a function that returns null when its dependency is absent.
 */
package com.milafen.plankton.internal.aspect

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class OptionalDependency(
    val type: DependencyType
)
