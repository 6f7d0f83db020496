/*
 * Marks a function that throws PlanktonInitException when its dependency is absent.
 */
package com.milafen.plankton.internal.aspect

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class RequiredDependency(
    val type: DependencyType
)
