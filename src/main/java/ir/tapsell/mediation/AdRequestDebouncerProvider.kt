package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Has no fallback: get() throws if instance was never assigned; the mediator's component
 * assigns it.
 */
internal object AdRequestDebouncerProvider : Provider<AdRequestDebouncer> {
    var instance: AdRequestDebouncer? = null
    override fun get(): AdRequestDebouncer {
        return instance!!
    }
}
