package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Holder filled from outside; instance stays null until assigned.
 */
internal object RequestStateAccessorProvider : Provider<RequestStateAccessor> {
    @JvmField
    var instance: RequestStateAccessor? = null
}
