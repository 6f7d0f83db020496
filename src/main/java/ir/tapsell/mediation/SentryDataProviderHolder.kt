package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object SentryDataProviderHolder : Provider<MediationSentryDataProvider> {
    /**
     * Holds a single shared data provider, or null until the mediator's component assigns it.
     */
    var instance: MediationSentryDataProvider? = null

    override fun get(): MediationSentryDataProvider = instance!!
}
