package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds its instance on first use unless one was assigned before.
 */
internal object RequestStateHolderProvider : Provider<RequestStateHolder> {
    @JvmField
    var instance: RequestStateHolder? = null

    override fun get(): RequestStateHolder = instance ?: RequestStateHolder().also { instance = it }

}
