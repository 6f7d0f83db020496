/*
 * Builds the registry with the shared lifecycle gate on the first get(), then returns that same
 * instance.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdapterRegistryProvider : Provider<AdapterRegistry2> {
    var instance: AdapterRegistry2? = null

    override fun get(): AdapterRegistry2 = instance ?: AdapterRegistry2(LifecycleGateProvider.get()).also { instance = it }

}
