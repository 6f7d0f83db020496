/*
 * Wires the native adapter from the banner and video provider holders and the core component's
 * context.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

/** Lazily creates and keeps the single native adapter. */
internal object LegacyNativeAdapterProvider : Provider<LegacyNativeAdapter> {
    lateinit var instance: LegacyNativeAdapter

    override fun get(): LegacyNativeAdapter {
        if (!::instance.isInitialized) {
            // Needs the core component set in the initializer's buildComponent, since reading it
            // before that throws.
            instance = LegacyNativeAdapter(
                bannerProvider = NativeBannerProviderHolder.get(),
                videoProvider = NativeVideoProviderHolder.get(),
                context = CoreComponentHolder.coreComponent.context()
            )
        }
        return instance
    }
}
