/*
 * Exposes the five legacy ad-type adapters that the initializer registers by ad type. The
 * implementation returns instances kept by provider objects.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface LegacyComponent : AdapterComponent {
    fun getBannerAdapter(): LegacyBannerAdapter
    fun getRewardedAdapter(): LegacyRewardedAdapter
    fun getNativeAdapter(): LegacyNativeAdapter
    fun getPreRollAdapter(): LegacyPreRollAdapter
    fun getInterstitialAdapter(): LegacyInterstitialAdapter
}
