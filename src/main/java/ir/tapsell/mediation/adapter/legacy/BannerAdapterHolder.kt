package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.utils.common.di.Provider

/** Lazily creates and keeps the single banner adapter. */
internal object BannerAdapterHolder : Provider<LegacyBannerAdapter> {
    lateinit var instance: LegacyBannerAdapter

    override fun get(): LegacyBannerAdapter {
        if (!::instance.isInitialized) {
            // Needs the core component holder set first; the context is read once, on the first
            // get.
            instance = LegacyBannerAdapter(CoreComponentHolder.coreComponent.context())
        }
        return instance
    }
}
