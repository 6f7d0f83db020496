package ir.tapsell.mediation.adapter

import android.app.Activity
import android.widget.TextView
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinPrivacySettings
import com.ironsource.mediationsdk.IronSource
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.milafen.game.AppRunner
import com.milafen.game.StandIns
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.R
import ir.tapsell.mediation.ReportPosterTrigger
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.TapsellMediationTest.Answer
import ir.tapsell.mediation.TapsellMediationTest.Events
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.di.MediatorComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The game with every ad network enabled on the mediation server.
 */
@RunWith(AppRunner::class)
class TapsellNetworksTest {
    /**
     * Zone IDs count up from 1 over 21 zones in list order: Applovin's rewarded zone ends in
     * 000000000001 and UnityAds' banner in 000000000021.
     */
    companion object {
        /** Each ad type of each network but the legacy one, in a zone whose waterfall holds that network alone. */
        private val zones = listOf(
            "Applovin" to "RIBN", "Adcolony" to "RIB", "IronSource" to "RIB", "Liftoff" to "RIBN", "Mintegral" to "RIBN", "UnityAds" to "RIB",
        ).flatMap { (network, types) ->
            types.map { network to mapOf('R' to "REWARDED", 'I' to "INTERSTITIAL", 'B' to "BANNER", 'N' to "NATIVE").getValue(it) }
        }.mapIndexed { index, (network, type) -> Triple(network, type, "7b1e3c2d-4a5b-4c6d-8e7f-%012d".format(index + 1)) }

        @JvmStatic
        @BeforeClass
        fun enableEveryNetwork() {
            StandIns.start()
            StandIns.tapsell.putAdNetworks(StandIns.TAPSELL_APP_ID, StandIns.ALL_NETWORKS)
            // Each zone's waterfall holds its one network. That network's own zone ID joins the
            // network and the type, such as "adcolony-rewarded".
            zones.forEach { (network, type, zoneId) ->
                StandIns.tapsell.putZone(StandIns.TAPSELL_APP_ID, zoneId, type, "[{\"adNetwork\":\"$network\",\"zoneId\":\"" +
                    "${network.lowercase()}-${type.lowercase()}\",\"gapTime\":5000,\"timeout\":10000,\"nativeVideoOnly\":false}]")
            }
            AdColony.rewardedZones.add("adcolony-rewarded")
        }
    }

    private lateinit var activity: Activity
    private lateinit var mediator: MediatorComponent

    @Before
    fun startedWithItsAdNetworks() {
        activity = StandIns.startMediation()
        mediator = TapsellInternals.getComponent(MediatorComponent::class.java)!!
    }

    @Test
    fun tellsTheInitializationListenerOnceEveryConfiguredNetworkIsStarted() {
        // Every network name but Unknown must have a started adapter.
        assertEquals(AdNetwork.Name.values().toSet() - AdNetwork.Name.Unknown, mediator.adapterProvider().adaptersByName.keys)
        // No adapter may have failed to start.
        assertTrue(mediator.adapterProvider().errorsByName.isEmpty())
    }

    @Test
    fun eachNetworkFillsAndShowsEachAdTypeItServes() = zones.forEach { (network, type, zoneId) ->
        val answer = Answer()
        when (type) {
            "REWARDED" -> Tapsell.requestRewardedAd(zoneId, activity, answer)
            "INTERSTITIAL" -> Tapsell.requestInterstitialAd(zoneId, activity, answer)
            "BANNER" -> Tapsell.requestBannerAd(zoneId, BannerSize.BANNER_300_250, activity, answer)
            else -> Tapsell.requestNativeAd(zoneId, activity, answer)
        }
        // The wait also ends on a failed fill, so a failure shows up at single below rather than
        // as a timeout.
        StandIns.await("$network's $type ad") { answer.adIds.isNotEmpty() || answer.failed }
        val adId = answer.adIds.single()
        // The filled ad must belong to the zone's only network.
        assertEquals(AdNetwork.Name.valueOf(network), mediator.adStateHolder().adsById[adId]!!.adNetwork)
        val events = Events()
        when (type) {
            "REWARDED" -> {
                Tapsell.showRewardedAd(adId, activity, events)
                events.await("closed")
                assertEquals("$network's $type ad", listOf("impression", "rewarded", "closed COMPLETED"), events.events)
            }
            "INTERSTITIAL" -> {
                Tapsell.showInterstitialAd(adId, activity, events)
                events.await("closed")
                // An interstitial gives no reward, and its close status is UNKNOWN.
                assertEquals("$network's $type ad", listOf("impression", "closed UNKNOWN"), events.events)
            }
            "BANNER" -> {
                val container = BannerContainer(activity)
                Tapsell.showBannerAd(adId, container, activity, events)
                StandIns.await("$network's banner") { container.childCount == 1 }
                Tapsell.destroyBannerAd(adId)
                // Destroying the banner must take its view out of the container.
                StandIns.await("$network's banner destroyed") { container.childCount == 0 }
            }
            else -> {
                val container = NativeAdViewContainer(activity)
                Tapsell.showNativeAd(adId, container, activity, events)
                events.await("impression")
                val title = container.findViewById<TextView>(R.id.tapsell_native_ad_title)!!.text
                assertTrue("$title", title.startsWith(network, ignoreCase = true))
            }
        }
    }

    /** A rewarded ad is paid for while it is shown, a banner when it is filled: both revenues are reported. */
    @Test
    fun postsTheRevenueThatAppLovinPaysForARewardedAdAndABanner() {
        // Every AppLovin ad pays this amount; the reports are searched for it below.
        MaxAd.paidRevenue = 0.0137
        val zone = { type: String -> zones.single { it.first == "Applovin" && it.second == type }.third }
        val rewarded = Answer().also { Tapsell.requestRewardedAd(zone("REWARDED"), activity, it) }
        val banner = Answer().also { Tapsell.requestBannerAd(zone("BANNER"), BannerSize.BANNER_320_50, activity, it) }
        StandIns.await("AppLovin's ads") { rewarded.adIds.isNotEmpty() && banner.adIds.isNotEmpty() }
        Events().also { Tapsell.showRewardedAd(rewarded.adIds.single(), activity, it) }.await("closed")
        // The banner is not awaited, because its revenue comes when it is filled.
        Tapsell.showBannerAd(banner.adIds.single(), BannerContainer(activity), activity, Events())
        val posted = { adId: String ->
            StandIns.tapsell.reports[StandIns.TAPSELL_APP_ID].orEmpty().any { body ->
                // One report a piece: the array's reports are split where one ends and the next begins.
                body.split("},{").any { it.contains("\"type\":\"REVENUE\"") && it.contains("\"$adId\"") && it.contains("\"amount\":0.0137") }
            }
        }
        StandIns.await("the posted revenues") {
            // A post is triggered on each try, as a revenue may be reported after an earlier post.
            ReportPosterTrigger(mediator.reportManager())(true)
            posted(rewarded.adIds.single()) && posted(banner.adIds.single())
        }
    }

    @Test
    fun storesTheUserConsentAndHandsItToEveryNetwork() {
        // In order: the Tapsell SDK, AppLovin, AdColony (a string, null before it is configured),
        // IronSource, Vungle, Mintegral (an int) and Unity.
        val consents = {
            listOf(ir.tapsell.sdk.Tapsell.getGDPRConsent(), AppLovinPrivacySettings.hasUserConsent(),
                AdColony.getAppOptions()?.getPrivacyConsentString(AdColonyAppOptions.GDPR), IronSource.getConsent(),
                VunglePrivacySettings.getGDPRStatus(), MBridgeSDKFactory.getMBridgeSDK().consentStatus, MetaData.committed("gdpr.consent"))
        }
        Tapsell.setUserConsent(activity, false)
        StandIns.await("the refusal") { consents() == listOf(false, false, "0", false, false, 0, false) }
        assertFalse(PrivacySettingsProvider.sdkConsentStatus)
        assertEquals(UserConsentStatus.REJECTED.ordinal, mediator.userConsentCourier().userConsentHandler.userConsentStorage.storedConsentStatus)
        Tapsell.setUserConsent(activity, true)
        StandIns.await("the consent") { consents() == listOf(true, true, "1", true, true, 1, true) }
    }
}
