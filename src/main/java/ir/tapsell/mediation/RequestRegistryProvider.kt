package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class RequestRegistryProvider : Provider<RequestRegistry> {
    companion object {
        /**
         * Set externally; stays null until the registry is created.
         */
        var instance: RequestRegistry? = null
    }
}
