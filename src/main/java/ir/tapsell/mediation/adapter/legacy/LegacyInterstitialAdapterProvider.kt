/*
 * Hands out one shared interstitial adapter built from the core component's context.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

/** Lazily creates and keeps the single interstitial adapter. */
internal object LegacyInterstitialAdapterProvider : Provider<LegacyInterstitialAdapter> {
    lateinit var instance: LegacyInterstitialAdapter

    override fun get(): LegacyInterstitialAdapter {
        if (!::instance.isInitialized) {
            // Reads the holder's lateinit core component, so calling get() before the initializer
            // has built its component throws.
            instance = LegacyInterstitialAdapter(CoreComponentHolder.coreComponent.context())
        }
        return instance
    }
}
