package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Lazily builds one AdLoader and caches it; like the other providers, the first call is
 * unsynchronized.
 */
internal object AdLoaderProvider : Provider<AdLoader> {
    private var cachedInstance: AdLoader? = null

    override fun get() = cachedInstance ?: run {
        val adNetworkHelper = AdNetworkHelperProvider.get()
        val coreLifecycle = Components.coreComponent.coreLifecycle()
        val lifecycleGate = LifecycleGateProvider.get()
        AdLoader(adNetworkHelper, coreLifecycle, lifecycleGate).also { cachedInstance = it }
    }
}
