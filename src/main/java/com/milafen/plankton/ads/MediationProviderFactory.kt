/*
 * Maps a mediation provider name to one of three ad providers, each held as a dagger Lazy so only
 * the chosen provider is built, on its first request. Matching ignores case, and any other name,
 * or null, falls back to the AdMob provider.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.providers.admob.AdMobMediationProvider
import com.milafen.plankton.ads.providers.applovin.AppLovinProvider
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider
import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.OptionalDependency
import dagger.Lazy
import javax.inject.Inject

class MediationProviderFactory @Inject internal constructor(
    private val adMobMediationProvider: Lazy<AdMobMediationProvider>,
    private val appLovinMediationProvider: Lazy<AppLovinProvider>,
    private val tapsellPlusMediationProvider: Lazy<TapsellPlusProvider>
) {

    companion object{
        const val ADMOB = "admob"
        const val APPLOVIN = "applovin"
        const val TAPSELLPLUS = "tapsellplus"
    }
    fun providerFor(provider: String?): AdProvider {
        // For example, "AppLovin" lowercases to applovin and selects AppLovin, while "unity" or
        // null goes to AdMob.
        return when (provider?.lowercase()) {
            APPLOVIN -> getAppLovinProvider()
            TAPSELLPLUS -> getTapsellPlusProvider()
            else -> getAdmobMediationProvider()
        }
    }

    /**
     * Each getter is tagged with the optional dependency type it needs, and repeated Lazy.get
     * calls return the same instance.
     */
    @OptionalDependency(DependencyType.Admob)
    fun getAdmobMediationProvider(): AdMobMediationProvider =
        adMobMediationProvider.get()

    @OptionalDependency(DependencyType.Applovin)
    internal fun getAppLovinProvider(): AppLovinProvider =
        appLovinMediationProvider.get()

    @OptionalDependency(DependencyType.Tapsell)
    fun getTapsellPlusProvider(): TapsellPlusProvider =
        tapsellPlusMediationProvider.get()
}
