package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Lazily builds one MediationDependencies and caches it; like the other providers, the first call is
 * unsynchronized.
 */
internal object AdLoaderProvider : Provider<MediationDependencies> {
    private var cachedInstance: MediationDependencies? = null

    override fun get() = cachedInstance ?: run {
        val adNetworkHelper = MediatorStateProvider.get()
        val coreLifecycle = Components.coreComponent.coreLifecycle()
        val lifecycleGate = LifecycleGateProvider.get()
        MediationDependencies(adNetworkHelper, coreLifecycle, lifecycleGate).also { cachedInstance = it }
    }
}
