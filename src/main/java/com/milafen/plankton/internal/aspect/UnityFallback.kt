/*
 * Marks a function skipped with a default result, optionally logged to Unity, when its dependency
 * is absent.
 */
package com.milafen.plankton.internal.aspect

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class UnityFallback(
    val message: String = "",
    val methodName: String = "",
    val type: DependencyType
)
