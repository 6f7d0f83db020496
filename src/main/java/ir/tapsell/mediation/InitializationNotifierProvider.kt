package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class InitializationNotifierProvider: Provider<InitializationNotifier> {
    companion object {
        /**
         * Holds a single shared notifier, or null until it is assigned.
         */
        var instance: InitializationNotifier? = null
    }
}
