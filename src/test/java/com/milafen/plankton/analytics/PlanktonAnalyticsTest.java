package com.milafen.plankton.analytics;

import static com.milafen.plankton.BehindTheGate.awaitCoreStart;
import static com.milafen.plankton.BehindTheGate.call;
import static com.milafen.plankton.BehindTheGate.component;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.gameanalytics.sdk.GameAnalytics;
import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yandex.metrica.YandexMetrica;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import ir.dorravo.analytics.MetrixAnalytics;

@RunWith(AppRunner.class)
public class PlanktonAnalyticsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    /** The game starts once the Plankton core has added its trackers (Tenjin connects on the resume). */
    @Before
    public void startTheGame() throws Exception {
        awaitCoreStart();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /** The SDK config registers Firebase, AppMetrica ("Yandex"), Tenjin, AppsFlyer and Metrix. */
    @Test
    public void anEventAPropertyAndARevenueReachEachRegisteredTracker() throws Exception {
        PlanktonAnalytics analytics = component().planktonAnalyticsProvider.get();
        int from = UnityPlayer.messages.size();
        call(analytics, "logEvent", "Firebase, Yandex, Tenjin, Metrix", "level_up", "{\"level\":3}");
        call(analytics, "setUserProperty", "Yandex", "vip", "yes");
        call(analytics, "trackRevenue", "Firebase, Yandex, Tenjin, Metrix", "gem_pack", 1.99, "USD");

        List<String> logs = UnityPlayer.messages.subList(from, UnityPlayer.messages.size());
        assertTrue(logs.contains("Plankton.OnLogReceived(D/[FirebaseAnalytics]:logEvent called. event: level_up, params: {level=3.0})"));
        assertTrue(logs.contains("Plankton.OnLogReceived(D/[FirebaseAnalytics]:trackRevenue called. event: gem_pack, amount: 1.99, currency: USD)"));
        assertTrue(YandexMetrica.getSent().containsAll(List.of("event level_up {level=3.0}", "profile {vip=yes}",
                "event gem_pack {amount=1.99, currency=USD}")));
        assertEquals(2, logs.stream().filter(m -> m.contains("[TenjinTracker]") && m.contains("Tenjin doesn't support this method")).count());
        assertTrue(MetrixAnalytics.INSTANCE.getSent().containsAll(List.of("event level_up {level=3.0}", "revenue gem_pack 1.99 USD")));
    }

    @Test
    public void gameAnalyticsRefusesAConfigWithoutItsKeys() throws Exception {
        GATracker ga = component().gATrackerProvider.get();
        int calls = GameAnalytics.calls.size();
        int messages = UnityPlayer.messages.size();
        call(ga, "initialize", "{\"gameKey\":\"game-ga-key\",\"customDimensions01\":[\"gold\"]}");
        call(ga, "addDesignEvent", "level_up", Map.of("level", 3));
        assertEquals(calls, GameAnalytics.calls.size());
        assertFalse(UnityPlayer.messages.stream().skip(messages).anyMatch(m -> m.startsWith("Plankton.OnGameAnalyticsInitialized")));

        assertEquals("Plankton.OnGameAnalyticsInitialized()", StandIns.awaitMessage("Plankton.OnGameAnalyticsInitialized", () -> {
            try {
                call(ga, "initialize", "{\"gameKey\":\"game-ga-key\",\"secretKey\":\"game-ga-secret\",\"customDimensions01\":[\"gold\"]}");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        call(ga, "addDesignEvent", "level_up", Map.of("level", 3));
        call(ga, "setCustomDimension01", "gold");
        assertEquals(List.of("configureAvailableCustomDimensions01 [[gold]]", "initialize [game-ga-key]",
                "addDesignEvent [level_up, {level=3}]", "setCustomDimension01 [gold]"), GameAnalytics.calls.subList(calls, GameAnalytics.calls.size()));
        assertEquals("easy", call(ga, "getRemoteConfigsValueAsString", "difficulty", "easy"));
    }

    /** AppsFlyer (the real SDK) starts with the game's key: it gives its id, and an AppLovin ad's revenue reaches its ad revenue module. */
    @Test
    public void appsFlyerStartsWithTheGamesKeyAndGetsAnAdsRevenue() throws Exception {
        assertFalse(((String) call(component().planktonAnalyticsProvider.get(), "getAppsFlyerUID")).isEmpty());
        MaxAd.paidRevenue = 0.42;
        component().appLovinRevenueTrackerProvider.get().onAdRevenuePaid(new MaxAd("max-rewarded", MaxAdFormat.REWARDED, null));
        assertEquals(List.of("AppLovin applovinmax USD 0.42 {ad_type=REWARDED, ad_unit=max-rewarded, ecpm_payload=encrypt}"), AppsFlyerAdRevenue.logged);
    }
}
