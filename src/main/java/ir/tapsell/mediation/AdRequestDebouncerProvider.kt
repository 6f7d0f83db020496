package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Has no fallback: get() throws if instance was never assigned.
 */
object AdRequestDebouncerProvider : Provider<AdRequestDebouncer> {
    var instance: AdRequestDebouncer? = null
    override fun get(): AdRequestDebouncer {
        return instance!!
    }
}
