package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * get() throws if instance was never assigned; the mediator's component assigns it.
 */
internal object ManifestReaderProvider : Provider<ManifestReaderHolder> {
    var instance: ManifestReaderHolder? = null
    override fun get(): ManifestReaderHolder {
        return instance!!
    }
}
