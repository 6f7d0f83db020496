/*
 * Sets up and serves ads for a Unity-facing plugin. A JSON config is parsed into AdConfig, and the
 * provider names in it are resolved through the mediation factory. Each resolved provider is
 * configured, and banner, interstitial and rewarded instances are fetched. Once the activity is
 * ready, each non-null instance is attached to its cycle manager and keyed by format, and isReady,
 * show and hide then route calls by format name. Until that callback runs, calls pass the
 * initialized check but find no manager, and show reports interstitial or rewarded failures back
 * to Unity.
 */
package com.milafen.plankton.ads

import com.applovin.sdk.AppLovinSdk
import com.milafen.plankton.ads.cyclemanagers.AdCycleManager
import com.milafen.plankton.ads.cyclemanagers.BannerCycleManager
import com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager
import com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.types.AdInstance
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd2
import com.milafen.plankton.ads.types.RewardedAd2
import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.TrackedCall
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.DeviceInfoHelper2
import com.milafen.plankton.internal.helper.JsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityBridge
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.PluginUtils

/**
 * Shared single instance; ready is the field to read for whether ads have actually been attached.
 */
@Singleton
public class PlanktonAd @Inject constructor(
    private val mediationProviderFactory: MediationProviderFactory,
    private val bannerCycleManager: BannerCycleManager,
    private val interstitialCycleManager: InterstitialCycleManager,
    private val rewardedCycleManager: RewardedCycleManager,
    private val deviceInfoHelper: DeviceInfoHelper2
) {
    /**
     * Stays null when the config names no provider for this format or the name resolves to
     * nothing, and then activateAdTypes registers no manager for it.
     */
    private var bannerAd: BannerAd? = null
    private var interstitialAd: InterstitialAd2? = null
    private var rewardedAd: RewardedAd2? = null

    /**
     * Becomes true at the end of initialize; public methods only log a warning when it is false,
     * except show, which also returns early.
     */
    private var initialized = false

    /**
     * Filled by activateAdTypes and keyed by each ad instance's own adType.
     */
    private val cycleManagers = mutableMapOf<AdFormat, AdCycleManager>()

    /**
     * Collects the providers named for banner, interstitial and rewarded; a provider returned for
     * several formats is stored once when it is the same or an equal object, so configure runs
     * once for it.
     */
    private var providers = mutableSetOf<AdProvider>()

    /**
     * Turns true only after activateAdTypes has registered the managers.
     */
    public val ready: AtomicBoolean = AtomicBoolean(false)

    @TrackedCall
    @SuppressWarnings("unused")
    public fun isOnline(): Boolean {
        if (!initialized) {
            LogHelper.logWarning(TAG, "Plankton Ad needs to be initialized!")
        }

        // both interstitial and rewarded must be online; a missing cycle manager counts as online
        if (cycleManagers[AdFormat.INTERSTITIAL]?.isOnline() != false) {
            return cycleManagers[AdFormat.REWARDED]?.isOnline() != false
        }

        // Reached only when an interstitial manager exists and reports offline, so rewarded is
        // never checked; with interstitial online and no rewarded manager the result is true.
        return false
    }

    /**
     * Defers activateAdTypes until PluginUtils reports the activity ready.
     */
    private class PlanktonAdInitListener(private val ts: PlanktonAd) : Runnable {
        override fun run() {
            ts.activateAdTypes()
        }
    }

    private object AdMobDebuggerRunnable : Runnable {
        override fun run() {
            // opens the AdMob Ad Inspector on the current activity
            PluginUtils.getCurrentActivity()?.let { MobileAds.openAdInspector(it) { } }
        }
    }

    /**
     * Returns an empty string when no advertising id is available.
     */
    @TrackedCall
    public fun getAndroidAdId(): String = deviceInfoHelper.getAdId() ?: ""

    /**
     * Gson yields null for null input and any exception is caught, so a missing config and a
     * malformed one both end as null.
     */
    private fun parseAdConfig(json: String?): AdConfig? {
        LogHelper.logDebug(TAG, "Reading ad config json...", true)

        return try {
            JsonHelper.getGson().fromJson(json, AdConfig::class.java)
        } catch (e: Exception) {
            LogHelper.logErrorIfEnabled(TAG, "Failed to read the ad config json input: ${e.message}", true)
            null
        }
    }

    /**
     * Only interstitial and rewarded report a show failure to Unity; banners stay silent.
     */
    private fun notifyUnityAdType(adType: AdFormat) {
        if (adType in arrayOf(AdFormat.REWARDED, AdFormat.INTERSTITIAL)) {
            UnityBridge.AdCallbacks.notifyFailedToShowAds(false, false)
        }
    }

    /**
     * A null ad leaves its format unregistered, so isReady for that format returns false and show
     * for it notifies Unity.
     */
    private fun registerCycleManager(ad: AdInstance?, cycleManager: AdCycleManager) {
        if (ad == null) return

        cycleManagers[ad.adType] = cycleManager
        cycleManager.attachAd(ad)
    }

    private fun registerProviders(adConfig: AdConfig?) {
        if (adConfig == null) return

        adConfig.bannerProvider
            ?.findProvider()?.also { providers.add(it) }

        adConfig.interstitialProvider
            ?.findProvider()?.also { providers.add(it) }

        adConfig.rewardedProvider
            ?.findProvider()?.also { providers.add(it) }
    }

    /**
     * Resolves each provider name a second time rather than reusing the registered set.
     */
    private fun initializeProviders(adConfig: AdConfig?) {
        LogHelper.logDebug(TAG, "Initializing ad providers.")

        if (adConfig == null) return

        adConfig.bannerProvider?.also {
            bannerAd = it.findProvider()?.getBanner()
        }

        adConfig.interstitialProvider?.also {
            interstitialAd = it.findProvider()?.getInterstitial()
        }

        adConfig.rewardedProvider?.also {
            rewardedAd = it.findProvider()?.getRewarded()
        }
    }

    /**
     * Unknown names give null, which every caller skips.
     */
    private fun String.findProvider(): AdProvider? = mediationProviderFactory.providerFor(this)

    @SuppressWarnings("unused")
    @TrackedCall()
    public fun initialize(json: String?) {
        LogHelper.logDebug(TAG, "Initializing Plankton Ad...", true)

        // parse ad config
        val adConfig = parseAdConfig(json)
        // Must run before the configure loop, which passes adConfig even when it is null; with a
        // null config the set stays unchanged.
        registerProviders(adConfig)

        // configure each registered provider
        providers.forEach { provider ->
            provider.configure(adConfig)
        }

        // initialize the ad providers
        initializeProviders(adConfig)

        // activate the ad types once the activity is ready
        PluginUtils.whenActivityReady { PlanktonAdInitListener(this).run() }

        // Can be true before the activity callback has run, so managers may still be missing.
        initialized = true
    }

    @TrackedCall
    @UnityFallback(type = DependencyType.Applovin)
    public fun showMaxDebugger() {
        LogHelper.logDebug(TAG, "Showing MAX Mediation debugger")

        // Uses the current activity as the SDK context.
        AppLovinSdk.getInstance(PluginUtils.getCurrentActivity()).showMediationDebugger()
    }

    @TrackedCall
    @UnityFallback(type = DependencyType.Admob)
    public fun showAdMobDebugger() {
        LogHelper.logDebug(TAG, "Showing AdMob mediation debugger")

        val activity = PluginUtils.getCurrentActivity()
        // The inspector has to open on the UI thread; a null activity only logs.
        activity?.runOnUiThread(AdMobDebuggerRunnable) ?: run {
            LogHelper.logDebug(TAG, "Failed to show Ad Inspector. Activity instance is null!")
        }
    }


    @SuppressWarnings("unused")
    @TrackedCall
    public fun isReady(adType: String): Boolean {
        if (!initialized) {
            LogHelper.logWarning(TAG, "Plankton Ad needs to be initialized!")
        }

        // A format with no registered manager reports not ready.
        cycleManagers[AdFormat.fromName(adType, false)]?.also {
            return it.isAdReady()
        }

        return false
    }

    @SuppressWarnings("unused")
    @TrackedCall
    public fun show(adType: String) {
        show(adType, "")
    }

    @SuppressWarnings("unused")
    @TrackedCall
    public fun show(adType: String, placement: String) {
        LogHelper.logDebug(TAG, "show $adType called.")

        val adFormat = AdFormat.fromName(adType, false)

        // Before initialization an interstitial or rewarded request fails at once with a Unity
        // notice.
        if (!initialized) {
            LogHelper.logWarning(TAG, "Plankton Ad needs to be initialized!")
            notifyUnityAdType(adFormat)
            return
        }

        // The return here skips the failure notice below.
        cycleManagers[adFormat]?.also {
            it.show(placement)
            return
        }

        // Reached when the format has no registered manager.
        notifyUnityAdType(adFormat)
    }

    @SuppressWarnings("unused")
    @TrackedCall
    public fun hide(adType: String) {
        LogHelper.logDebug(TAG, "hide $adType called.")

        if (!initialized) {
            LogHelper.logWarning(TAG, "Plankton Ad needs to be initialized!")
        }

        // The format's cycle manager hides its ad (only a banner stays on screen); an unknown
        // format or a format with no registered manager does nothing.
        cycleManagers[AdFormat.fromName(adType, false)]?.hide()
    }

    private fun activateAdTypes() {
        registerCycleManager(bannerAd, bannerCycleManager)
        registerCycleManager(interstitialAd, interstitialCycleManager)
        registerCycleManager(rewardedAd, rewardedCycleManager)

        // Set after all three registrations, so observers of ready see the full map.
        ready.set(true)
    }

    private companion object {
        const val TAG = "PlanktonAd"
    }
}
