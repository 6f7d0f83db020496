package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Holder filled from outside; instance stays null until assigned.
 */
internal object MediatorStateProvider : Provider<AdNetworkHelper> {
    @JvmField
    var instance: AdNetworkHelper? = null
}
