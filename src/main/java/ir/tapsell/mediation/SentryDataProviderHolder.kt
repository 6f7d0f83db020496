package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class SentryDataProviderHolder: Provider<MediationSentryDataProvider> {
    companion object {
        /**
         * Holds a single shared data provider, or null until it is assigned.
         */
        var instance: MediationSentryDataProvider? = null
    }
}
