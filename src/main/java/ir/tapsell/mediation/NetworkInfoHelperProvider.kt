package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object NetworkInfoHelperProvider : Provider<NetworkInfoHelper> {
    var instance: NetworkInfoHelper? = null

    /**
     * Built on the first get and reused; setting instance replaces it for later callers.
     */
    override fun get(): NetworkInfoHelper =
        instance ?: NetworkInfoHelper(Components.coreComponent.context()).also { instance = it }
}
