package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object RequestRegistryProvider : Provider<RequestRegistry> {
    /**
     * Built on first use unless assigned before.
     */
    var instance: RequestRegistry? = null

    override fun get(): RequestRegistry = instance ?: RequestRegistry(RequestStateAccessorProvider.get()).also { instance = it }
}
