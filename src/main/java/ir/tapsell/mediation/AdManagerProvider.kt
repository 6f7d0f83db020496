/*
 * Lazily builds one shared AdShowManager and creates any missing dependencies in dependency order.
 * Each dependency is stored in its own provider so other code reuses the same objects. The request
 * side is built holder, then accessor, then registry. The adapter side is built lifecycle gate,
 * then adapter registry, followed by a context holder made from the core component's context. Once
 * instance is set, later get() calls return it without touching the other providers.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.views.ntv.ContextHolder
import ir.tapsell.utils.common.di.Provider

internal object AdManagerProvider : Provider<AdShowManager> {
    private var instance: AdShowManager? = null

    override fun get(): AdShowManager {
        if (instance == null) {
            // Each nested check fills a provider only while it is still null, so objects another
            // provider already created are reused, not replaced.
            if (RequestRegistryProvider.instance == null) {
                // Initialize dependencies for RequestRegistry
                if (RequestStateAccessorProvider.instance == null) {
                    if (RequestStateHolderProvider.instance == null) {
                        RequestStateHolderProvider.instance = RequestStateHolder()
                    }
                    RequestStateAccessorProvider.instance = RequestStateAccessor(
                        RequestStateHolderProvider.instance!!
                    )
                }
                RequestRegistryProvider.instance = RequestRegistry(
                    RequestStateAccessorProvider.instance!!
                )
            }
            if (AdapterRegistryProvider.instance == null) {
                if (LifecycleGateProvider.instance == null) {
                    LifecycleGateProvider.instance = LifecycleGate()
                }
                AdapterRegistryProvider.instance = AdapterRegistry2(
                    LifecycleGateProvider.instance!!
                )
            }
            if (NativeAdViewProvider.instance == null) {
                val context = Components.coreComponent.context()
                NativeAdViewProvider.instance = ContextHolder(context)
            }
            instance = AdShowManager(
                RequestRegistryProvider.instance!!,
                AdapterRegistryProvider.instance!!,
                NativeAdViewProvider.instance!!,
                ReportProvider.get()
            )
        }
        return instance!!
    }
}
