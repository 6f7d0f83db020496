package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Holder filled from outside; instance stays null until assigned.
 */
internal object RequestStateHolderProvider : Provider<RequestStateHolder> {
    @JvmField
    var instance: RequestStateHolder? = null
}
