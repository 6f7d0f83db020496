package ir.tapsell.session

import ir.tapsell.utils.common.di.Provider

/**
 * The session flow built by SessionInitializer.
 */
internal object SessionFlowProvider : Provider<SessionFlow> {
    /**
     * Reading before SessionInitializer.preInitialize assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: SessionFlow

    override fun get() = instance
}
