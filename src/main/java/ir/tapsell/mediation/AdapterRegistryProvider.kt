package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

object AdapterRegistryProvider : Provider<AdapterRegistry2> {
    /**
     * Null until assigned; callers must check before use.
     */
    var instance: AdapterRegistry2? = null
}
