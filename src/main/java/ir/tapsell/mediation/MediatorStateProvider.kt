package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds its instance on first use unless one was assigned before.
 */
internal object MediatorStateProvider : Provider<AdNetworkHelper> {
    @JvmField
    var instance: AdNetworkHelper? = null

    override fun get(): AdNetworkHelper = instance ?: AdNetworkHelper(GdprServiceProvider.get()).also { instance = it }

}
