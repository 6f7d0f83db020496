/*
 * Lazily builds the one AdNetworkConfigMapper2 from core component parts. The network and SIM info
 * helpers are created only if their providers are still empty, and they are stored there for
 * reuse.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdNetworkConfigMapperProvider : Provider<AdNetworkConfigMapper2> {
    private var instance: AdNetworkConfigMapper2? = null

    override fun get(): AdNetworkConfigMapper2 {
        if (instance == null) {
            val coreComponent = Components.coreComponent
            val userInfoHolder = coreComponent.userInfoHolder()
            if (NetworkInfoHelperProvider.instance == null) {
                NetworkInfoHelperProvider.instance = NetworkInfoHelper(coreComponent.context())
            }
            // This assignment is what lets SimInfoHelperProvider.get() succeed, since that
            // provider has no fallback of its own.
            if (SimInfoHelperProvider.instance == null) {
                SimInfoHelperProvider.instance = SimInfoHelper(coreComponent.context())
            }
            val tapsellConfig = coreComponent.tapsellConfig()

            val tapsellMoshi = coreComponent.tapsellMoshi()
            instance = AdNetworkConfigMapper2(
                userInfoHolder,
                NetworkInfoHelperProvider.instance!!,
                SimInfoHelperProvider.instance!!,
                tapsellConfig,
                tapsellMoshi,
            )
        }
        return instance!!
    }
}
