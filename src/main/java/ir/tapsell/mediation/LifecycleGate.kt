/*
 * Holds a creation state and a ready state; whenReady passes work to the ready state's wait.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.LifecycleState

internal class LifecycleGate {

    val creationState = LifecycleState()
    val readyState = LifecycleState()

    fun whenReady(todo: () -> Unit) {
        readyState.wait(todo)
    }

}
