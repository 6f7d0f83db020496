package ir.tapsell.internal

import ir.tapsell.utils.common.MultiStepLifecycleState

/**
 * The core's start-up steps; code waiting on a step runs once the step is done.
 */
class CoreLifecycle {
    /**
     * Four named steps. Each pair of methods below either completes one step or queues code on it,
     * so callers never handle the key strings.
     */
    private val steps = MultiStepLifecycleState(listOf(USER_ID, CONFIG_FETCH, WORK_MANAGER, POST_INIT))

    fun userIdAvailable() = steps.complete(USER_ID)
    fun waitForUserIdAvailability(todo: () -> Unit) = steps.wait(USER_ID, todo)

    fun configFetchResultCompleted() = steps.complete(CONFIG_FETCH)
    fun waitForConfigFetchResult(todo: () -> Unit) = steps.wait(CONFIG_FETCH, todo)

    fun workManagerInitialized() = steps.complete(WORK_MANAGER)
    fun waitForWorkManagerInit(todo: () -> Unit) = steps.wait(WORK_MANAGER, todo)

    fun postInitComplete() = steps.complete(POST_INIT)
    fun waitForPostInit(todo: () -> Unit) = steps.wait(POST_INIT, todo)

    private companion object {
        const val USER_ID = "user_id"
        const val CONFIG_FETCH = "config_fetch"
        const val WORK_MANAGER = "work_manager"
        const val POST_INIT = "post_init"
    }
}
