package ir.tapsell.mediation

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.squareup.moshi.Types
import com.milafen.game.AppRunner
import com.milafen.game.StandIns
import ir.tapsell.di.CoreComponent
import ir.tapsell.Threads
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.log.LogHandler
import ir.tapsell.internal.log.TapsellLogger
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.legacy.NativeVideoProviderHolder
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.report.Report
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AppRunner::class)
class TapsellMediationTest {
    companion object {
        /** A native zone of the legacy network's video ads. */
        private const val NATIVE_VIDEO_ZONE = "6a0d3b1e-1f2a-4c3b-9d4e-000000000007"

        @JvmStatic
        @BeforeClass
        fun startServers() {
            StandIns.start()
            StandIns.tapsell.putZone(StandIns.TAPSELL_APP_ID, NATIVE_VIDEO_ZONE, "NATIVE",
                "[{\"adNetwork\":\"Legacy\",\"zoneId\":\"tapsell-native-video\",\"gapTime\":5000,\"timeout\":10000,\"nativeVideoOnly\":true}]")
        }
    }

    private lateinit var activity: Activity
    private lateinit var mediator: MediatorComponent

    @Before
    fun startedWithItsAdNetworks() {
        activity = StandIns.startMediation()
        mediator = TapsellInternals.getComponent(MediatorComponent::class.java)!!
    }

    internal class Answer : RequestResultListener {
        val adIds = CopyOnWriteArrayList<String>()
        @Volatile var failed = false
        override fun onSuccess(result: String) { adIds += result }
        override fun onFailure() { failed = true }
    }

    private fun request(call: (Answer) -> Unit) = Answer().also { answer ->
        call(answer)
        StandIns.await("the answer") { answer.adIds.isNotEmpty() || answer.failed }
    }

    internal class Events : AdStateListener.Rewarded, AdStateListener.Interstitial, AdStateListener.Banner,
        AdStateListener.Native, AdStateListener.PreRoll {
        val events = CopyOnWriteArrayList<String>()
        override fun onAdImpression() { events += "impression" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdFailed(message: String) { events += "failed: $message" }
        override fun onAdClosed(completionState: AdShowCompletionState) { events += "closed $completionState" }
        override fun onRewarded() { events += "rewarded" }
        override fun onVastAvailable(vast: String) { events += "vast $vast" }
        fun await(event: String) = StandIns.await(event) { events.any { it.startsWith(event) } }
    }

    /** The report is stored, or already posted to the server. */
    private fun reported(requestId: String, type: Class<out Report>) =
        mediator.reportManager().storedReports.any { it.requestId == requestId && type.isInstance(it) } ||
            StandIns.tapsell.reports[StandIns.TAPSELL_APP_ID].orEmpty().any { it.contains(requestId) }

    @Test
    fun tellsTheInitializationListenerOnceTheLegacyNetworkIsStarted() {
        // The listener was told before this: StandIns.startMediation() waits for it.
        assertEquals(setOf(AdNetwork.Name.Legacy), mediator.adapterProvider().adaptersByName.keys)
    }

    @Test
    fun fetchesTheEnabledAdNetworksAndTheDefaultWaterfalls() {
        val zones = listOf(StandIns.REWARDED_ZONE, StandIns.INTERSTITIAL_ZONE, StandIns.BANNER_ZONE,
            StandIns.NATIVE_ZONE, StandIns.PRE_ROLL_ZONE, StandIns.FALLBACK_ZONE)
        StandIns.await("the default waterfalls") { mediator.waterfallProvider().waterfalls.keys.containsAll(zones) }
        StandIns.await("the stored ad networks") { mediator.adNetworkConfigProvider().storedAdNetworks.map { it.name } == listOf(AdNetwork.Name.Legacy) }
        assertEquals(listOf(AdNetwork.Name.Applovin, AdNetwork.Name.Legacy),
            mediator.waterfallProvider().waterfalls[StandIns.FALLBACK_ZONE]!!.waterfall.map { it.adNetwork })
    }

    @Test
    fun showsARewardedAdAndRecordsItsEvents() {
        val adId = request { Tapsell.requestRewardedAd(StandIns.REWARDED_ZONE, activity, it) }.adIds.single()
        val events = Events()
        Tapsell.showRewardedAd(adId, activity, events)
        events.await("closed")
        assertEquals(listOf("impression", "rewarded", "closed COMPLETED"), events.events)
        assertTrue(reported(adId, Report.Impression.Rewarded::class.java))
        assertTrue(StandIns.tapsell.calls.any { it.startsWith("POST /api/v1/waterfall/zone/" + StandIns.REWARDED_ZONE) })
    }

    @Test
    fun refusesToShowAnAdTwice() {
        val adId = request { Tapsell.requestInterstitialAd(StandIns.INTERSTITIAL_ZONE, activity, it) }.adIds.single()
        val first = Events()
        Tapsell.showInterstitialAd(adId, activity, first)
        first.await("closed")
        assertEquals(listOf("impression", "closed UNKNOWN"), first.events)
        val again = Events()
        Tapsell.showInterstitialAd(adId, activity, again)
        again.await("failed")
        assertEquals(listOf("failed: The ad has already been shown."), again.events)
    }

    @Test
    fun showsABannerInItsContainerAndDestroysIt() {
        val adId = request { Tapsell.requestBannerAd(StandIns.BANNER_ZONE, BannerSize.BANNER_320_50, activity, it) }.adIds.single()
        val container = BannerContainer(activity)
        val events = Events()
        Tapsell.showBannerAd(adId, container, activity, events)
        StandIns.await("the banner") { container.childCount == 1 }
        assertTrue(container.getChildAt(0) is TapsellBannerView)
        assertEquals(listOf("impression"), events.events)
        Tapsell.destroyBannerAd(adId)
        StandIns.await("the destroy") { container.childCount == 0 }
    }

    @Test
    fun showsANativeAdInTheTemplateAndLimitsJointRequests() {
        val adId = request { Tapsell.requestNativeAd(StandIns.NATIVE_ZONE, activity, it) }.adIds.single()
        val container = NativeAdViewContainer(activity)
        val events = Events()
        Tapsell.showNativeAd(adId, container, activity, events)
        events.await("impression")
        val title = container.findViewById<android.widget.TextView>(R.id.tapsell_native_ad_title)!!
        assertTrue(title.text.startsWith("Tapsell ad"))

        val several = Answer()
        Tapsell.requestMultipleNativeAds(StandIns.NATIVE_ZONE, 8, activity, several)
        StandIns.await("five ads") { several.adIds.size == 5 }
        Thread.sleep(300)
        assertEquals(5, several.adIds.distinct().size)
    }

    @Test
    fun givesAPreRollAdsVastUrlAndShowsAnother() {
        val adId = request { Tapsell.requestPreRollAd(StandIns.PRE_ROLL_ZONE, it) }.adIds.single()
        val vast = Events()
        Tapsell.getPreRollVastUrl(adId, vast)
        vast.await("vast")
        assertTrue(vast.events.single().startsWith("vast tapsell-vast:tapsell-preroll/"))
        val shown = request { Tapsell.requestPreRollAd(StandIns.PRE_ROLL_ZONE, it) }.adIds.single()
        val events = Events()
        Tapsell.showPreRollAd(shown, events)
        events.await("vast")
        assertTrue(reported(shown, Report.Impression.Initial::class.java))
    }

    @Test
    fun bindsANativeVideoAdFromTheLegacyLayoutIntoTheTemplate() {
        val adId = request { Tapsell.requestNativeAd(NATIVE_VIDEO_ZONE, activity, it) }.adIds.single()
        val container = NativeAdViewContainer(activity)
        val events = Events()
        Tapsell.showNativeAd(adId, container, activity, events)
        events.await("impression")
        assertTrue(container.findViewById<TextView>(R.id.tapsell_native_ad_title)!!.text.startsWith("Tapsell video ad"))
        val media = container.findViewById<FrameLayout>(R.id.tapsell_native_ad_media)!!
        assertEquals(R.id.legacy_native_ad_video, media.getChildAt(0).id)
        // The ad follows its activity's pauses until it is destroyed. Its notifier is the one of the
        // class's first test: Robolectric gives each test an application, and the SDKs keep their start.
        val notifier = NativeVideoAdapter::class.java.getDeclaredField("appLifecycleNotifier")
            .apply { isAccessible = true }.get(NativeVideoProviderHolder.get()) as AppLifecycleNotifier
        val logs = CopyOnWriteArrayList<String?>()
        val handler = object : LogHandler { override fun onLog(logItem: TapsellLogger.LogItem) { logs += logItem.message } }
        Tlog.addHandler(handler)
        try {
            notifier.activityPaused(activity.javaClass.simpleName)
            assertEquals(1, logs.count { it == "observeLifeCycle: pauseVideo" })
            Tapsell.destroyNativeAd(adId)
            StandIns.await("the destroy") { container.childCount == 0 }
            notifier.activityPaused(activity.javaClass.simpleName)
            assertEquals(1, logs.count { it == "observeLifeCycle: pauseVideo" })
        } finally {
            Tlog.removeHandler(handler)
        }
    }

    @Test
    fun playsAPreRollAdOnTheAppsMedia3PlayerAndDestroysEachKind() {
        val playerView = PlayerView(activity).apply { player = ExoPlayer.Builder(activity).build() }
        activity.addContentView(playerView, FrameLayout.LayoutParams(640, 360))
        val adId = request { Tapsell.requestPreRollAd(StandIns.PRE_ROLL_ZONE, FrameLayout(activity), playerView, "file:///game/intro.mp4", it) }.adIds.single()
        val legacy = mediator.adapterProvider().adaptersByName[AdNetwork.Name.Legacy]!!.filterIsInstance<LegacyPreRollAdapter>().single()
        val events = Events()
        Tapsell.showPreRollAd(adId, events)
        events.await("vast")
        val loader = legacy.adLoadersById[adId] as ImaAdsLoader
        StandIns.await("the ad on the player") { loader.player === playerView.player }
        val item = (playerView.player as ExoPlayer).currentMediaItem!!.localConfiguration!!
        assertEquals(events.events.single().removePrefix("vast "), item.adsConfiguration!!.adTagUri.toString())
        Tapsell.destroyPreRollAd(adId)
        StandIns.await("the pre-roll's destroy") { loader.player == null && adId !in legacy.adsById }

        val default = request { Tapsell.requestPreRollAd(StandIns.PRE_ROLL_ZONE, it) }.adIds.single()
        Tapsell.destroyPreRollAd(default)
        StandIns.await("the default pre-roll's destroy") { default !in legacy.vastUrlsById }
    }

    @Test
    fun writesTheReportsForTheServerAsJsonThatReadsBackTheSame() {
        val responses = listOf(AdNetworkFillResponse("Applovin", AdNetworkFillStatus.FAILED, 30L.millis, "No fill"),
            AdNetworkFillResponse("Legacy", AdNetworkFillStatus.FILLED, 40L.millis))
        val (wifi, legacy, latency) = Triple(NetworkType2.Wifi, AdNetwork.Name.Legacy, 70L.millis)
        val reports = listOf(
            Report.Fill("request", "zone", "config", wifi, legacy, null, latency, "waterfall", responses, FillResult.FILLED),
            Report.Refill("request", "zone", "config", wifi, legacy, null, latency, responses, FillResult.FAILURE),
            Report.Impression.Closed("request", "waterfall", "zone", "config", wifi, legacy, null, latency, AdShowCompletionState.SKIPPED),
            Report.Impression.Failed("request", "waterfall", "zone", "config", wifi, legacy, "sub", latency, "Could not show"),
            Report.Revenue("request", "zone", "config", wifi, legacy, null, latency, "waterfall", AdRevenue(0.02, currencyCode = "USD")))
        val writer = mediator.reportManager().lazyJsonAdapter.value
        val json = writer.toJson(reports)
        val read = mediator.tapsellMoshi().adapter<List<Report>>(Types.newParameterizedType(List::class.java, Report::class.java)).fromJson(json)!!
        assertEquals(reports.map { it.javaClass }, read.map { it.javaClass })
        assertEquals(json, writer.toJson(read))
    }

    @Test
    fun postsTheReportsInChunks() {
        val reporter = mediator.reportManager()
        val ids = (1..50).map { "chunked-$it" }
        // Added on the SDK's computation thread, as its ad listeners add them (the sent ones are removed there too).
        Threads.computationExecutor.submit { ids.forEach { reporter.addReport(Report.Impression.Clicked(it, "waterfall",
            StandIns.REWARDED_ZONE, "config", NetworkType2.Wifi, AdNetwork.Name.Legacy, null, 10L.millis)) } }.get()
        val posted = { StandIns.tapsell.reports[StandIns.TAPSELL_APP_ID].orEmpty().filter { it.contains("chunked-") } }
        // Every 50th report starts a post; the reports it did not take go with the interval's post.
        StandIns.await("the posted reports") { ReportPosterTrigger(reporter)(true); ids.all { id -> posted().any { it.contains("\"$id\"") } } }
        assertTrue(posted().all { Regex("\"type\":").findAll(it).count() <= 5 })
        StandIns.await("the posted reports' removal") { reporter.storedReports.none { it.requestId in ids } }
    }

    @Test
    fun routesProxiedHostsThroughTheConfiguredProxyWhenEnabled() {
        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        val proxies = mediator.proxyManager()
        assertEquals(listOf(Proxy.NO_PROXY), proxies.select(URI("https://ads.applovin.com/")))
        core.tapsellConfig().updateConfig(mapOf("proxyEnabled" to true, "proxyList" to listOf(mapOf("host" to "localhost", "port" to 3128))))
        try {
            val proxy = proxies.select(URI("https://ads.applovin.com/")).single().address() as InetSocketAddress
            assertEquals("localhost" to 3128, proxy.hostString to proxy.port)
            assertEquals(listOf(Proxy.NO_PROXY), proxies.select(URI("https://example.org/")))
            assertTrue((mediator.sentryDataProvider().provideData()["MediationNotProxiedDomains"] as List<*>).contains("example.org"))
        } finally {
            core.tapsellConfig().updateConfig(mapOf("proxyEnabled" to false))
        }
    }

    @Test
    fun ignoresAnInvalidZoneAndFailsEveryRequestOfAnInactiveApp() {
        val invalid = Answer()
        Tapsell.requestRewardedAd("rewarded-zone", activity, invalid)
        Thread.sleep(500)
        assertTrue(invalid.adIds.isEmpty() && !invalid.failed)

        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        StandIns.await("the fetched config") { core.tapsellConfig().getString("id", "").isNotEmpty() }
        core.tapsellConfig().updateConfig(mapOf("appStatus" to "IN_ACTIVE"))
        try {
            assertTrue(request { Tapsell.requestRewardedAd(StandIns.REWARDED_ZONE, activity, it) }.failed)
        } finally {
            core.tapsellConfig().updateConfig(mapOf("appStatus" to "ACTIVE"))
        }
    }

    @Test
    fun answersOnlyTheFirstOfTwoRequestsForAZoneInOneDebounceWindow() {
        val first = Answer()
        val second = Answer()
        Tapsell.requestRewardedAd(StandIns.REWARDED_ZONE, activity, first)
        Tapsell.requestRewardedAd(StandIns.REWARDED_ZONE, activity, second)
        StandIns.await("the first answer") { first.adIds.isNotEmpty() }
        Thread.sleep(700)
        assertTrue(second.adIds.isEmpty() && !second.failed)
    }

    @Test
    fun fillsFromTheNextNetworkWhenTheFirstFails() {
        val adId = request { Tapsell.requestInterstitialAd(StandIns.FALLBACK_ZONE, activity, it) }.adIds.single()
        val states = mediator.adStateHolder().requestStateHolder.stateHolder.waterfallStates[adId]!!.networkStates
        assertEquals(AdNetwork.Name.Applovin, states[0].name)
        assertEquals("The adNetworks was not enabled.", (states[0].state as FillState.Failed).message)
        assertTrue(states[1].state is FillState.Filled)
        assertNull(mediator.adStateHolder().adsById[adId]!!.subNetwork)
    }
}
