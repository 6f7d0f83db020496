/*
 * Builds one Session on the first get() and caches it, so later calls return that same instance.
 */
package ir.tapsell.session

import ir.tapsell.utils.common.di.Provider

internal object SessionSingletonProvider : Provider<Session> {
    private var sessionInstance: Session? = null

    override fun get(): Session {
        return sessionInstance ?: Session(
            SessionFlowProvider.get()
        ).also { sessionInstance = it }
    }
}
