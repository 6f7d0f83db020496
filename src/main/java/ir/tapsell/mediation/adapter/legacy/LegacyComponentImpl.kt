/*
 * Delegates each adapter getter to a provider object instead of constructing an adapter per call.
 * As a result, what each getter returns depends on how that provider keeps its instance.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollAdapter

internal class LegacyComponentImpl : LegacyComponent {
    override fun getBannerAdapter(): LegacyBannerAdapter {
        return BannerAdapterHolder.get()
    }

    override fun getRewardedAdapter(): LegacyRewardedAdapter {
        return RewardedAdapterHolder.get()
    }

    override fun getNativeAdapter(): LegacyNativeAdapter {
        // The native and interstitial providers create their adapter on the first call and return
        // that same instance afterwards.
        return LegacyNativeAdapterProvider.get()
    }

    override fun getPreRollAdapter(): LegacyPreRollAdapter {
        return PrerollProviderHolder.get()
    }

    override fun getInterstitialAdapter(): LegacyInterstitialAdapter {
        return LegacyInterstitialAdapterProvider.get()
    }
}
