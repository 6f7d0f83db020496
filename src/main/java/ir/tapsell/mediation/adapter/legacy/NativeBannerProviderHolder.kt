/*
 * Gives out one shared native banner provider, creating it on the first get call.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerProvider
import ir.tapsell.utils.common.di.Provider

/** Lazily creates and keeps the single instance. */
internal object NativeBannerProviderHolder : Provider<NativeBannerProvider> {
    /**
     * Because the property is lateinit, reading it directly before any get call throws.
     */
    lateinit var instance: NativeBannerProvider

    override fun get(): NativeBannerProvider {
        if (!::instance.isInitialized) instance = NativeBannerProvider()
        return instance
    }
}
