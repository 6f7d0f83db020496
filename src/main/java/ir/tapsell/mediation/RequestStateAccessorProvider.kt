package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds its instance on first use unless one was assigned before.
 */
internal object RequestStateAccessorProvider : Provider<RequestStateAccessor> {
    @JvmField
    var instance: RequestStateAccessor? = null

    override fun get(): RequestStateAccessor = instance ?: RequestStateAccessor(RequestStateHolderProvider.get()).also { instance = it }

}
