/*
 * Lazily builds one RequestMediator and caches it, so later get calls reuse it. It pulls five
 * collaborators from their providers and the config from the core component. The first call is
 * unsynchronized, so two threads racing on it could each build one.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.RequestMediator
import ir.tapsell.utils.common.di.Provider

internal object AdRequestProvider : Provider<RequestMediator> {
    private var cachedInstance: RequestMediator? = null

    override fun get(): RequestMediator = cachedInstance ?: run {
        val mediatorDependencies = MediatorDependenciesProvider.get()
        val requestStateAccessor = RequestStateAccessorProvider.get()
        val adapterRegistry = AdapterRegistryProvider.get()
        val networkInfoHelper = NetworkInfoHelperProvider.get()
        val adLoader = AdLoaderProvider.get()
        val tapsellConfig = Components.coreComponent.tapsellConfig()
        RequestMediator(
            mediatorDependencies,
            requestStateAccessor,
            adapterRegistry,
            networkInfoHelper,
            adLoader,
            tapsellConfig,
        ).also {
            cachedInstance = it
        }
    }
}
