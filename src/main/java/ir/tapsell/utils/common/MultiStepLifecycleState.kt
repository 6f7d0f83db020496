/*
 * Tracks named steps, each with its own LifecycleState, plus a merged state that completes once
 * every step is complete.
 */
package ir.tapsell.utils.common

class MultiStepLifecycleState(steps: List<String>) {

    private val states = steps.associateWith {
        LifecycleState()
    }

    private val mergedLifecycleState = LifecycleState()

    fun complete(step: String) {
        states[step]?.complete()
        if (states.values.all(LifecycleState::isCompleted)) {
            mergedLifecycleState.complete()
        }
    }

    fun wait(step: String? = null, todo: () -> Unit) {
        val state = if (step != null) {
            states[step]
        } else {
            null
        }
        // A null or unknown step falls back to the merged state.
        state?.wait(todo) ?: mergedLifecycleState.wait(todo)
    }

}
